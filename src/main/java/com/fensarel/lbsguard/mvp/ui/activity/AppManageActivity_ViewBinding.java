/*
 * Binds the app list RecyclerView and the rl_rank RelativeLayout from the inflated layout into the
 * activity's fields, and clears both fields again on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class AppManageActivity_ViewBinding implements Unbinder {
  private AppManageActivity target;

  public AppManageActivity_ViewBinding(AppManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_manage_rv, "field 'recyclerView'", RecyclerView.class);
    target.rl_rank = Utils.findRequiredViewAsType(source, R.id.rl_rank, "field 'rl_rank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Unbinding works only once. The local copy lets the fields be cleared after target is nulled,
    // and a second call throws IllegalStateException.
    AppManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_rank = null;
  }
}
