/*
 * Finds four required views in the given root view and stores each in a field of the
 * TimeOutActivity, and unbind later clears those fields and this object's reference. The
 * ButterKnife lookup fails if an id is missing or its view has another type.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * Binds the views TimeOutActivity uses.
 */
public class TimeOutActivity_ViewBinding implements Unbinder {
  private TimeOutActivity target;

  /**
   * The views must already be in source when this runs, because all four are looked up at once.
   */
  public TimeOutActivity_ViewBinding(TimeOutActivity target, View source) {
    this.target = target;

    target.time_out_rv = Utils.findRequiredViewAsType(source, R.id.time_out_rv, "field 'time_out_rv'", RecyclerView.class);
    target.empty_picture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'empty_picture'", ImageView.class);
    target.empty_tip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'empty_tip'", TextView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
  }

  @Override
  public void unbind() {
    TimeOutActivity target = this.target;
    // The target reference is nulled on the first unbind, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_out_rv = null;
    target.empty_picture = null;
    target.empty_tip = null;
    target.action_bar = null;
  }
}
