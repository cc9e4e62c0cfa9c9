/*
 * Finds the four setting rows by id and assigns them to SettingSystemActivity's fields.
 * findRequiredView is enough here because the fields are plain View and need no cast. It throws
 * with the quoted field name if an id is missing from the layout. unbind nulls all four fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class SettingSystemActivity_ViewBinding implements Unbinder {
    private SettingSystemActivity target;

    public SettingSystemActivity_ViewBinding(SettingSystemActivity target, View source) {
        this.target = target;

        target.wifiLayout = Utils.findRequiredView(source, R.id.setting_network_wifi_layout, "field 'wifiLayout'");
        target.mobileLayout = Utils.findRequiredView(source, R.id.setting_network_mobile_layout, "field 'mobileLayout'");
        target.phoneLayout = Utils.findRequiredView(source, R.id.setting_phone_dial_layout, "field 'phoneLayout'");
        target.bluetoothLayout = Utils.findRequiredView(source, R.id.setting_bluetooth_layout, "field 'bluetoothLayout'");
    }

    @Override
    public void unbind() {
        SettingSystemActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes the guard above catch a repeated unbind.
        this.target = null;

        target.wifiLayout = null;
        target.mobileLayout = null;
        target.phoneLayout = null;
        target.bluetoothLayout = null;
    }
}
