/*
 * Finds six required views in the root view and stores them in WalkStepActivity's fields. These
 * are the step count, the date, the record icon, the step label, the empty text and the record
 * row. unbind sets each of them to null and drops its target.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class WalkStepActivity_ViewBinding implements Unbinder {
  private WalkStepActivity target;

  /**
   * All lookups run in the constructor, and each fails at once if its id is missing or the view is
   * of another type.
   */
  public WalkStepActivity_ViewBinding(WalkStepActivity target, View source) {
    this.target = target;

    target.stepCount = Utils.findRequiredViewAsType(source, R.id.step_count, "field 'stepCount'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.moreRecord = Utils.findRequiredViewAsType(source, R.id.more_record, "field 'moreRecord'", ImageView.class);
    target.step_tv = Utils.findRequiredViewAsType(source, R.id.step_tv, "field 'step_tv'", TextView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.go_to_record = Utils.findRequiredViewAsType(source, R.id.go_to_record, "field 'go_to_record'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WalkStepActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCount = null;
    target.today = null;
    target.moreRecord = null;
    target.step_tv = null;
    target.empty_tv = null;
    target.go_to_record = null;
  }
}
