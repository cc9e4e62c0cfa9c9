/*
 * Asks whether to keep the app alive by exempting it from battery optimization. Either button
 * stores the choice under "sp_key_open_the_keep_alive" in the default shared preferences. Refuse
 * dismisses and goes straight to showTipsDialog. Allow opens the system exemption request only
 * when the app is not yet exempt. Unless an exception is thrown, both paths end in a
 * PermissionDialog whose onAllowed callback opens TipsDialog.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.fensarel.lbsguard.app.net.ResourceUtil;

import com.jakewharton.rxbinding4.view.RxView;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import per.goweii.anylayer.DialogLayer;

/**
 * 电池优化
 */
public class BatteryOptimizationDialog extends DialogLayer {
    public Context context;


    public BatteryOptimizationDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.battery_optimization_dialog);


    }

    @Override
    public void onShow() {
        super.onShow();
        // throttleFirst passes the first click and drops any others within two seconds, so a
        // double tap cannot save twice or open two follow-up dialogs.
        RxView.clicks(getView(R.id.refuse_btn))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(this::onRefuseClick);
        RxView.clicks(getView(R.id.allow_btn))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(this::onAllowClick);

    }

    private void onRefuseClick(Unit clickEvent) throws Throwable {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sp_key_open_the_keep_alive", false).apply();
        dismiss(true);
        showTipsDialog();
    }

    private void onAllowClick(Unit clickEvent) throws Throwable {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sp_key_open_the_keep_alive", true).apply();
        requestIgnoreBatteryOptimization();


    }

    public void requestIgnoreBatteryOptimization() {
        try {
            boolean isIgnoring = false;

            // isIgnoring is true when the app is already exempt from battery optimization.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            isIgnoring = powerManager
                    .isIgnoringBatteryOptimizations(context.getPackageName());

            Intent intent = new Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);

            intent.setData(Uri.parse("package:" + context.getPackageName()));

            // A null result means no activity on the device handles the request. The unsupported
            // message is then shown and the dialog stays open.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // Not yet exempt: launch the system request and close. Already exempt: tell the
                // user and close.
                if (!isIgnoring) {
                    AppHelper.startActivity(intent);
                    dismiss(true);

                } else {
                    showMessage("已忽略电池优化！");
                    dismiss(true);

                }

            } else {
                showMessage(ResourceUtil.getString(R.string.permission_error_nonsupport));

            }
            // Reached after all three branches, including when the request cannot be resolved.
            showTipsDialog();

        } catch (Exception e) {
            e.printStackTrace();


        }


    }

    public void showMessage(String message) {
        AppLogUtils.log(message);
        AppHelper.showText(message);

    }

    private void showTipsDialog() {
        // PermissionDialog is built on the layer's activity, while TipsDialog uses the stored
        // context.
        PermissionDialog dialog = new PermissionDialog(getActivity(), new PermissionDialog.AccessCallback() {
            @Override
            public void onAllowed() {

                TipsDialog.create(context).show();
            }
        });
        dialog.show();
    }


}
