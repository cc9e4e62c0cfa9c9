/*
 * Looks up the type grid, appointment list, create button, action bar and refresh layout of the
 * appointment list screen and assigns them to the activity's fields. unbind sets them back to
 * null.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListActivity_ViewBinding implements Unbinder {
  private AppointListActivity target;

  public AppointListActivity_ViewBinding(AppointListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type. The quoted field
    // name is used in that error message.
    target.appoint_type_list = Utils.findRequiredViewAsType(source, R.id.appoint_type_list, "field 'appoint_type_list'", RecyclerView.class);
    target.rv_appoint = Utils.findRequiredViewAsType(source, R.id.rv_appoint, "field 'rv_appoint'", RecyclerView.class);
    target.create_appoint = Utils.findRequiredViewAsType(source, R.id.create_appoint, "field 'create_appoint'", TextView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
    target.top_refresh = Utils.findRequiredViewAsType(source, R.id.top_refresh, "field 'top_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Unbinding works only once. The local copy lets the fields be cleared after target is nulled,
    // and a second call throws IllegalStateException.
    AppointListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appoint_type_list = null;
    target.rv_appoint = null;
    target.create_appoint = null;
    target.action_bar = null;
    target.top_refresh = null;
  }
}
