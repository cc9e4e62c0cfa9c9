/*
 * Sets WelcomeActivity.viewPager from the welcome_pager view when constructed and clears it again
 * in unbind. The target is nulled on unbind, so a second unbind throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;
import com.app.lib.widget.CustomViewPager;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a CustomViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.welcome_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
