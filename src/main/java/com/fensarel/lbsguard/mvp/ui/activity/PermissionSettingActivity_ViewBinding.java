/*
 * Binds the five view fields of PermissionSettingActivity and clears them again. The id-to-field
 * mapping does not follow the numbering: right_setting_button2 is batteryLayout, button1 is
 * whiteLayout, and buttons 3 to 5 are the tutorial buttons. findRequiredViewAsType fails on a
 * missing or mistyped view. unbind works once and then throws.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind. Null means the bindings are already cleared.
     */
    private PermissionSettingActivity target;

    public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target, View source) {
        this.target = target;

        target.batteryLayout = Utils.findRequiredViewAsType(source, R.id.right_setting_button2, "field 'batteryLayout'", LinearLayout.class);
        target.whiteLayout = Utils.findRequiredViewAsType(source, R.id.right_setting_button1, "field 'whiteLayout'", LinearLayout.class);
        target.tutorialButton1 = Utils.findRequiredViewAsType(source, R.id.right_setting_button3, "field 'tutorialButton1'", LinearLayout.class);
        target.tutorialButton2 = Utils.findRequiredViewAsType(source, R.id.right_setting_button4, "field 'tutorialButton2'", LinearLayout.class);
        target.toTutorialButton = Utils.findRequiredViewAsType(source, R.id.right_setting_button5, "field 'toTutorialButton'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails the null check.
        this.target = null;

        target.batteryLayout = null;
        target.whiteLayout = null;
        target.tutorialButton1 = null;
        target.tutorialButton2 = null;
        target.toTutorialButton = null;
    }
}
