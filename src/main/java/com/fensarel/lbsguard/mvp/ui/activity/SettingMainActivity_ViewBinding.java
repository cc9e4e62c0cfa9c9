/*
 * Finds the two settings rows and the toolbar by id and assigns them to SettingMainActivity's
 * fields, casting each one to its declared type. If a view is missing or has the wrong type,
 * findRequiredViewAsType throws with the quoted field name. unbind nulls the three fields and the
 * stored target. The cleared target makes a second unbind throw IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class SettingMainActivity_ViewBinding implements Unbinder {
    private SettingMainActivity target;

    public SettingMainActivity_ViewBinding(SettingMainActivity target, View source) {
        this.target = target;

        target.appsSettingLayout = Utils.findRequiredViewAsType(source, R.id.setting_apps_layout, "field 'appsSettingLayout'", LinearLayout.class);
        target.systemSettingLayout = Utils.findRequiredViewAsType(source, R.id.setting_system_layout, "field 'systemSettingLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ActionBarCommon.class);
    }

    @Override
    public void unbind() {
        SettingMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes the check above reject any repeated unbind.
        this.target = null;

        target.appsSettingLayout = null;
        target.systemSettingLayout = null;
        target.toolbar = null;
    }
}
