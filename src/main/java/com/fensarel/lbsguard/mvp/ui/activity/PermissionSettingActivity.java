/*
 * A settings hub with five buttons. One requests exemption from battery optimization, one opens a
 * vendor auto-start or whitelist page, and three open the same RomUtils tutorial. Clicks are
 * throttled to one per two seconds. Vendor detection runs through RomUtils in a fixed order, with
 * the app details page as the fallback. Each vendor method shows a step hint after launching.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.utils.RomUtils;
import com.fensarel.lbsguard.mvp.presenter.PermissionSettingPresenter;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public class PermissionSettingActivity extends BaseActivity implements BaseView {
    /**
     * Field names don't follow the id numbering: button2 is the battery row and button1 is the
     * whitelist row.
     */
    @BindView(R.id.right_setting_button2)
    LinearLayout batteryLayout;
    @BindView(R.id.right_setting_button1)
    LinearLayout whiteLayout;       // 加入白名单

    @BindView(R.id.right_setting_button3)
    LinearLayout tutorialButton1;
    @BindView(R.id.right_setting_button4)
    LinearLayout tutorialButton2;
    @BindView(R.id.right_setting_button5)
    TextView toTutorialButton;

    @Override
    public PermissionSettingPresenter createPresenter() {
        return new PermissionSettingPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_permission_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first click in each two-second window passes, and the rest of that window is
        // dropped.
        RxView.clicks(batteryLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> onBatteryClick(click));
        RxView.clicks(whiteLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> onWhiteLayoutClick(click));

        RxView.clicks(tutorialButton1).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> onTutorialButton1Click(click));
        RxView.clicks(tutorialButton2).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> onTutorialButton2Click(click));
        RxView.clicks(toTutorialButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> onTutorialClick(click));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }

    /**
     * 检查当前应用是否已忽略电池优化
     *
     * @return 当前应用程序是否已忽略电池优化
     */
    public boolean isBatteryOptimizationIgnored() {
        // A null PowerManager is reported as not ignored, which leads to a request.
        // isIgnoringBatteryOptimizations needs API 23, which onBatteryClick checks first.
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * 请求将应用程序的设置优化为 “忽略（电源）优化”。
     *
     * <p>{@code isIgnoringBatteryOptimizations}
     * 和该请求都需要
     * 在 {@code API >= 23} 时才可用。
     */
    public void requestIgnoreBatteryOptimization() {
        try {
            final Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // A null result means no activity handles the request, so a message is shown instead
            // of starting an unresolvable intent.
            if (intent.resolveActivity(getPackageManager()) != null) { // 查看是否支持请求
                startActivity(intent);
            } else {
                showMessage(getString(R.string.permission_error_nonsupport));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void hideLoading() {

    }

    private void onBatteryClick (Unit click) throws Throwable {
        // Below API 23 (M) a click does nothing, because both the check and the request need that
        // level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (isBatteryOptimizationIgnored()) {
            showMessage(getString(R.string.permission_error_already_set));
        } else {
            requestIgnoreBatteryOptimization();
        }
    }

    /**
     * Same vendor order and details-page fallback as the auto-start handler on the course screen.
     */
    private void onWhiteLayoutClick (Unit click) throws Throwable {
        if (RomUtils.isHuawei()) {
            openHuaweiSettings();
        } else if (RomUtils.isMiui()) {
            openMiuiSettings();
        } else if (RomUtils.isOppo()) {
            openOppoSettings();
        } else if (RomUtils.isVivo()) {
            openVivoSettings();
        } else if (RomUtils.isMeizu()) {
            openMeizuSettings();
        } else if (RomUtils.isSamsung()) {
            openSamsungSettings();
        } else {
            final Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.fromParts("package", this.getPackageName(), null));
            startActivity(i);
        }
    }

    /**
     * All three tutorial buttons run the same action.
     */
    private void onTutorialButton1Click (Unit click) throws Throwable {
        RomUtils.openSettingTutorial(this);
    }
    private void onTutorialButton2Click (Unit click) throws Throwable {
        RomUtils.openSettingTutorial(this);
    }
    private void onTutorialClick (Unit click) throws Throwable {
        RomUtils.openSettingTutorial(this);
    }

    /**
     * Tries the startup-manager page, and when that launch throws, tries the boot-start page. The
     * second attempt is not caught.
     */
    public void openHuaweiSettings() {
        try {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
        showMessage("操作步骤：应用启动管理 -> 关闭应用开关 -> 打开允许自启动");
    }


    public void openMiuiSettings() {
        startComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        showMessage("操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动");
    }


    /**
     * Each failed launch falls through to the next package. An exception from the last one
     * escapes, skipping the hint.
     */
    public void openOppoSettings() {
        try {
            launchPackage("com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                launchPackage("com.oppo.safe");
            } catch (Exception e1) {
                try {
                    launchPackage("com.coloros.oppoguardelf");
                } catch (Exception e2) {
                    launchPackage("com.coloros.safecenter");
                }
            }
        }
        showMessage("操作步骤：权限隐私 -> 自启动管理 -> 允许应用自启动");
    }


    public void openVivoSettings() {
        launchPackage("com.iqoo.secure");
        showMessage("操作步骤：权限管理 -> 自启动 -> 允许应用自启动");
    }


    public void openMeizuSettings() {
        launchPackage("com.meizu.safe");
        showMessage("操作步骤：权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行");
    }


    /**
     * Tries the sm_cn package first and the sm package only if that throws.
     */
    public void openSamsungSettings() {
        try {
            launchPackage("com.samsung.android.sm_cn");
        } catch (Exception e) {
            launchPackage("com.samsung.android.sm");
        }
        showMessage("操作步骤：自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用");
    }

    /**
     * The caller catch chains rely on this throwing when a package can't be launched.
     */
    private void launchPackage(String pkg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(pkg));
    }

    private void startComponent(String pkg, String cls) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
