/*
 * Finds the usage time and percent text views, the progress bar and the list in the root view and
 * stores them in UsingStatisticsActivity's fields. unbind clears them again. All four are required
 * views, so a missing id or a view of another type fails when the binding is created.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class UsingStatisticsActivity_ViewBinding implements Unbinder {
  private UsingStatisticsActivity target;

  /**
   * initData writes to these views right away, so binding must finish first.
   */
  public UsingStatisticsActivity_ViewBinding(UsingStatisticsActivity target, View source) {
    this.target = target;

    target.usingTime = Utils.findRequiredViewAsType(source, R.id.usingTime, "field 'usingTime'", TextView.class);
    target.percentTime = Utils.findRequiredViewAsType(source, R.id.using_percent_time, "field 'percentTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UsingStatisticsActivity target = this.target;
    // target is cleared on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usingTime = null;
    target.percentTime = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
