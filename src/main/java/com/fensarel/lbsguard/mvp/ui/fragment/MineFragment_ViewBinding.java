/*
 * Connects MineFragment's annotated view fields to the views in an inflated layout, including the
 * mine_phone TextView into nameTextView, and clears them again on unbind. The constructor looks up
 * each id in source and fails if a view is missing or is not of the expected class.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mine_data = Utils.findRequiredViewAsType(source, R.id.mine_data, "field 'mine_data'", RelativeLayout.class);
    target.mine_supervisor = Utils.findRequiredViewAsType(source, R.id.mine_supervisor, "field 'mine_supervisor'", RelativeLayout.class);
    target.about_us = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'about_us'", RelativeLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.mine_phone, "field 'nameTextView'", TextView.class);
    target.mine_head = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mine_head'", ImageView.class);
  }

  /**
   * After unbind, all five view fields are null and the link to the fragment is cleared, so
   * calling unbind a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_data = null;
    target.mine_supervisor = null;
    target.about_us = null;
    target.nameTextView = null;
    target.mine_head = null;
  }
}
