/*
 * Assigns ChatActivity's title bar field by id from the source view and clears it on unbind. A
 * second unbind throws IllegalStateException because the target is already null.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", EaseTitleBar.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action_bar = null;
  }
}
