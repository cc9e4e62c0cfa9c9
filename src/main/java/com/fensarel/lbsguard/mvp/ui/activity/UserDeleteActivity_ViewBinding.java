/*
 * Finds the button, the two text views and the action bar in the root view and stores them in
 * UserDeleteActivity's fields. unbind nulls them along with its own target reference. Each lookup
 * is required, so a missing id or the wrong view type fails at bind time.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UserDeleteActivity_ViewBinding implements Unbinder {
  private UserDeleteActivity target;

  /**
   * Binding must happen before initData reads these fields.
   */
  public UserDeleteActivity_ViewBinding(UserDeleteActivity target, View source) {
    this.target = target;

    target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
    target.deleteTitle = Utils.findRequiredViewAsType(source, R.id.delete_title, "field 'deleteTitle'", TextView.class);
    target.deleteContent = Utils.findRequiredViewAsType(source, R.id.delete_content, "field 'deleteContent'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionbar'", ActionBarCommon.class);
  }

  @Override
  public void unbind() {
    UserDeleteActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.deleteTitle = null;
    target.deleteContent = null;
    target.actionbar = null;
  }
}
