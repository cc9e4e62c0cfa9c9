/*
 * Finds the permission item container by id and assigns it to SetBatteryActivity's field. This
 * fails with the field name if the view is missing or is not a LinearLayout. unbind nulls both the
 * field and the stored target, and a second call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class SetBatteryActivity_ViewBinding implements Unbinder {
    private SetBatteryActivity target;

    public SetBatteryActivity_ViewBinding(SetBatteryActivity target, View source) {
        this.target = target;

        target.phone_set_permission_view = Utils.findRequiredViewAsType(source, R.id.phone_set_permission_view, "field 'phone_set_permission_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SetBatteryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.phone_set_permission_view = null;
    }
}
