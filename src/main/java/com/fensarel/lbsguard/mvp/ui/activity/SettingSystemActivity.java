/*
 * Shows four setting rows, each tied to a fixed type code for SystemAppLauncher.openSettingsPage:
 * wifiLayout passes 1, mobileLayout 2, phoneLayout 3 and bluetoothLayout 4. When that call returns
 * false, a go_setting_error toast appears. The screen registers with ActivityStack and sets
 * AccessibilityHelper active on every resume.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.jakewharton.rxbinding4.view.RxView;
import com.app.lib.base.BaseActivity;
import com.fensarel.lbsguard.app.utils.AccessibilityHelper;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.app.utils.system.SystemAppLauncher;
import com.fensarel.lbsguard.mvp.presenter.AboutPresenter;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public class SettingSystemActivity extends BaseActivity {
    @BindView(R.id.setting_network_wifi_layout)
    View wifiLayout;
    @BindView(R.id.setting_network_mobile_layout)
    View mobileLayout;
    @BindView(R.id.setting_phone_dial_layout)
    View phoneLayout;
    @BindView(R.id.setting_bluetooth_layout)
    View bluetoothLayout;

    public static void start(Activity activity) {
        // The caller activity is used as the context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, SettingSystemActivity.class));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        bindClicks();
        ActivityStack.addActivity(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting_system;
    }

    @Override
    public void onResume() {
        super.onResume();
        AccessibilityHelper.setActive(true);
    }

    /**
     * Every row gets a click stream throttled to one event per second, so repeated taps open only
     * one settings page.
     */
    private void bindClicks() {
        RxView.clicks(wifiLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onWifiClicked(event));
        RxView.clicks(mobileLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onMobileClicked(event));
        RxView.clicks(phoneLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onPhoneClicked(event));
        RxView.clicks(bluetoothLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> onBluetoothClicked(event));
    }

    private void onWifiClicked(Unit event) throws Throwable {
        openSettingPage(1);
    }

    private void onMobileClicked(Unit event) throws Throwable {
        openSettingPage(2);
    }

    private void onPhoneClicked(Unit event) throws Throwable {
        openSettingPage(3);
    }

    private void onBluetoothClicked(Unit event) throws Throwable {
        openSettingPage(4);
    }

    private void openSettingPage(int type) {
        // Only a false result produces feedback. When the call succeeds, the opened page replaces
        // this screen visually with no further action here.
        boolean result = SystemAppLauncher.openSettingsPage(SettingSystemActivity.this, type);
        if (!result) {
            ToastUtils.showResId(R.string.go_setting_error);
        }
    }

    @Override
    public AboutPresenter createPresenter() {
        return null;
    }
}
