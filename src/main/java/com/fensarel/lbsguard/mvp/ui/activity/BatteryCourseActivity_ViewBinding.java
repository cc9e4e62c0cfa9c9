/*
 * Binds the guide image and the two buttons of the battery guide screen into the activity's
 * fields, and nulls them on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class BatteryCourseActivity_ViewBinding implements Unbinder {
  private BatteryCourseActivity target;

  public BatteryCourseActivity_ViewBinding(BatteryCourseActivity target, View source) {
    this.target = target;

    target.course_image = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'course_image'", ImageView.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", TextView.class);
    target.go_to_set_permission = Utils.findRequiredViewAsType(source, R.id.go_to_set_permission, "field 'go_to_set_permission'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding works only once. The local copy lets the fields be cleared after target is nulled,
    // and a second call throws IllegalStateException.
    BatteryCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_image = null;
    target.cancel_button = null;
    target.go_to_set_permission = null;
  }
}
