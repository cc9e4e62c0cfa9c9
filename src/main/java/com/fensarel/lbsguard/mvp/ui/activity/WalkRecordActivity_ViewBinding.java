/*
 * Finds the required record list view in the root view and stores it in WalkRecordActivity's
 * recordRV. unbind nulls that field and its own target reference, and a second unbind throws.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class WalkRecordActivity_ViewBinding implements Unbinder {
  private WalkRecordActivity target;

  public WalkRecordActivity_ViewBinding(WalkRecordActivity target, View source) {
    this.target = target;

    // Fails at bind time if walk_record_RV is missing or is not a RecyclerView.
    target.recordRV = Utils.findRequiredViewAsType(source, R.id.walk_record_RV, "field 'recordRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalkRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRV = null;
  }
}
