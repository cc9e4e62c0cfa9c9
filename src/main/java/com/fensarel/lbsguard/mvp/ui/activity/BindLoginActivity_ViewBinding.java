/*
 * Connects a BindLoginActivity to its layout. The constructor looks up six views by id in the
 * source view and assigns them to the activity's fields. unbind clears those fields and drops the
 * activity reference. unbind works only once, because a second call finds no target and throws
 * IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class BindLoginActivity_ViewBinding implements Unbinder {
  private BindLoginActivity target;

  public BindLoginActivity_ViewBinding(BindLoginActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the error that is raised when a required view is
    // missing or has the wrong type.
    target.qr_image = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qr_image'", ImageView.class);
    target.bind_edit_text = Utils.findRequiredViewAsType(source, R.id.bind_edit_text, "field 'bind_edit_text'", EditText.class);
    target.bind_button = Utils.findRequiredViewAsType(source, R.id.bind_button, "field 'bind_button'", ImageView.class);
    target.mAgreeLayout = Utils.findRequiredViewAsType(source, R.id.login_layout_agree, "field 'mAgreeLayout'", RelativeLayout.class);
    target.mAgreeImageView = Utils.findRequiredViewAsType(source, R.id.login_image_agree, "field 'mAgreeImageView'", ImageView.class);
    target.mAgreeTextView = Utils.findRequiredViewAsType(source, R.id.login_text_agreement, "field 'mAgreeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BindLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qr_image = null;
    target.bind_edit_text = null;
    target.bind_button = null;
    target.mAgreeLayout = null;
    target.mAgreeImageView = null;
    target.mAgreeTextView = null;
  }
}
