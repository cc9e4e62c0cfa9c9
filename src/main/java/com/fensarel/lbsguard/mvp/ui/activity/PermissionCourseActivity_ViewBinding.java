/*
 * Binds the seven view fields of PermissionCourseActivity from a root view and clears them again.
 * The constructor resolves each id with findRequiredViewAsType, which fails when the view is
 * absent or of another type and names the quoted field in its message. unbind may run only once.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class PermissionCourseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks the bindings as already cleared.
     */
    private PermissionCourseActivity target;

    public PermissionCourseActivity_ViewBinding(PermissionCourseActivity target, View source) {
        this.target = target;

        // Each lookup pairs a layout id with a field. The ids must match the @BindView annotations
        // on the activity, since both refer to the same layout.
        target.per_course_content1 = Utils.findRequiredViewAsType(source, R.id.per_course_content1, "field 'per_course_content1'", TextView.class);
        target.per_course_content2 = Utils.findRequiredViewAsType(source, R.id.per_course_content2, "field 'per_course_content2'", TextView.class);
        target.per_course_image = Utils.findRequiredViewAsType(source, R.id.per_course_image, "field 'per_course_image'", ImageView.class);
        target.watch_mp4 = Utils.findRequiredViewAsType(source, R.id.watch_mp4, "field 'watch_mp4'", TextView.class);
        target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", TextView.class);
        target.go_to_set_permission = Utils.findRequiredViewAsType(source, R.id.go_to_set_permission, "field 'go_to_set_permission'", TextView.class);
        target.permission_title = Utils.findRequiredViewAsType(source, R.id.permission_title, "field 'permission_title'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind hits the check above.
        this.target = null;

        target.per_course_content1 = null;
        target.per_course_content2 = null;
        target.per_course_image = null;
        target.watch_mp4 = null;
        target.cancel_button = null;
        target.go_to_set_permission = null;
        target.permission_title = null;
    }
}
