/*
 * Connects AppointListFragment's annotated view fields to the views in an inflated layout and
 * clears them again on unbind. The constructor looks up each id in source and fails if a view is
 * missing or is not of the expected class.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListFragment_ViewBinding implements Unbinder {
  private AppointListFragment target;

  public AppointListFragment_ViewBinding(AppointListFragment target, View source) {
    this.target = target;

    target.appoint_type_list = Utils.findRequiredViewAsType(source, R.id.appoint_type_list, "field 'appoint_type_list'", RecyclerView.class);
    target.rv_appoint = Utils.findRequiredViewAsType(source, R.id.rv_appoint, "field 'rv_appoint'", RecyclerView.class);
    target.create_appoint = Utils.findRequiredViewAsType(source, R.id.create_appoint, "field 'create_appoint'", TextView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
    target.top_refresh = Utils.findRequiredViewAsType(source, R.id.top_refresh, "field 'top_refresh'", SwipeRefreshLayout.class);
  }

  /**
   * After unbind, the fragment's view fields are null and the link to the fragment is cleared, so
   * a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AppointListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appoint_type_list = null;
    target.rv_appoint = null;
    target.create_appoint = null;
    target.action_bar = null;
    target.top_refresh = null;
  }
}
