/*
 * Binds AboutActivity's six row layouts from the inflated view into its fields, and clears them
 * again on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is absent or the
    // view is not a RelativeLayout, so the layout must contain all six rows.
    target.privacy_layout = Utils.findRequiredViewAsType(source, R.id.privacy_layout, "field 'privacy_layout'", RelativeLayout.class);
    target.statement_layout = Utils.findRequiredViewAsType(source, R.id.statement_layout, "field 'statement_layout'", RelativeLayout.class);
    target.version_layout = Utils.findRequiredViewAsType(source, R.id.version_layout, "field 'version_layout'", RelativeLayout.class);
    target.quit_layout = Utils.findRequiredViewAsType(source, R.id.quit_layout, "field 'quit_layout'", RelativeLayout.class);
    target.logout_layout = Utils.findRequiredViewAsType(source, R.id.logout_layout, "field 'logout_layout'", RelativeLayout.class);
    target.account_layout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'account_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws here, because target is cleared right after this check and before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacy_layout = null;
    target.statement_layout = null;
    target.version_layout = null;
    target.quit_layout = null;
    target.logout_layout = null;
    target.account_layout = null;
  }
}
