/*
 * Tells the user to allow auto-start manually and offers to open the matching settings screen.
 * onShow fills in the HTML notice and subscribes the close, cancel and settings buttons through
 * RxView with a two-second throttle. Every button ends by dismissing this layer and showing a
 * PermissionDialog, whose onAllowed creates a new TipsDialog, so the two dialogs can hand off to
 * each other repeatedly. The settings button first tries a ROM-specific screen chosen through
 * RomUtils, then falls back to the app details page.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.utils.RomUtils;
import kotlin.Unit;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class TipsDialog extends DialogLayer {

    public Context context;

    public static TipsDialog create(Context context) {
        return new TipsDialog(context);
    }

    public TipsDialog(Context context) {
        super(context);
        this.context = context;
        contentView(R.layout.tips_dialog);

    }

    @Override
    public void onShow() {
        super.onShow();

        TextView text = getView(R.id.tips_text);
        String tipsHtml = "由于系统限制，我们无法判断您是否已将自启动改成<font color = '#000000'>【手动管理】</font>，请自行确保将APP自启动改成<font color = '#000000'>【手动管理】</font>并将手动管理中的<font color = '#000000'>【三个自启动（自启动/后台活动/关联启动）】</font>全部打开！";
        // Html.fromHtml turns the font tags into coloured spans, so the bracketed phrases render
        // in black.
        text.setText(Html.fromHtml(tipsHtml));


        // throttleFirst passes the first click and drops the others for two seconds, so a double
        // tap cannot dismiss twice or open two permission dialogs.
        RxView.clicks(getView(R.id.tips_close_btn)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onCloseClick);
        RxView.clicks(getView(R.id.cancel_btn)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onCancelClick);
        RxView.clicks(getView(R.id.set_btn)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onSetClick);
    }

    private void onCloseClick(Unit clickEvent) throws Throwable {
        dismiss(true);

        showPermissionDialog();
    }

    private void onCancelClick(Unit clickEvent) throws Throwable {
        dismiss(true);

        showPermissionDialog();
    }

    // Opens the vendor's auto-start settings, or the app details page on other ROMs
    private void onSetClick(Unit clickEvent) throws Throwable {
        // The RomUtils checks run in this order and the first match wins; any other ROM takes the
        // else branch.
        if (RomUtils.isHuawei()) {
            openHuaweiSettings();
        } else if (RomUtils.isMiui()) {
            openMiuiSettings();
        } else if (RomUtils.isOppo()) {
            openColorOsSettings();
        } else if (RomUtils.isVivo()) {
            openVivoSettings();
        } else if (RomUtils.isMeizu()) {
            openMeizuSettings();
        } else if (RomUtils.isSamsung()) {
            openSamsungSettings();
        } else {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            AppHelper.startActivity(localIntent);
        }

        dismiss(true);

        showPermissionDialog();
    }

    /**
     * If starting the first activity throws, the second activity in the same package is tried. The
     * step tip is shown unless that fallback also throws.
     */
    public void openHuaweiSettings() {
        try {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }

        showTip("操作步骤：应用启动管理 -> 关闭应用开关 -> 打开允许自启动");
    }

    public void openMiuiSettings() {
        startComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");

        showTip("操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动");
    }

    public void openColorOsSettings() {
        // Each catch tries the next package in turn, so only a failure of the last launchApp
        // escapes.
        try {
            launchApp("com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                launchApp("com.oppo.safe");
            } catch (Exception e1) {
                try {
                    launchApp("com.coloros.oppoguardelf");
                } catch (Exception e2) {
                    launchApp("com.coloros.safecenter");
                }
            }
        }

        showTip("操作步骤：权限隐私 -> 自启动管理 -> 允许应用自启动");
    }

    public void openVivoSettings() {
        launchApp("com.iqoo.secure");

        showTip("操作步骤：权限管理 -> 自启动 -> 允许应用自启动");
    }

    public void openMeizuSettings() {
        launchApp("com.meizu.safe");

        showTip("操作步骤：权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行");
    }

    public void openSamsungSettings() {
        try {
            launchApp("com.samsung.android.sm_cn");
        } catch (Exception e) {
            launchApp("com.samsung.android.sm");
        }

        showTip("操作步骤：自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用");
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * activity, and that value is passed on to AppHelper.startActivity as-is.
     */
    private void launchApp(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        AppHelper.startActivity(intent);
    }

    /**
     * Targets an explicit activity by package and class name, with FLAG_ACTIVITY_NEW_TASK so it
     * can start from a non-activity context.
     */
    private void startComponent(String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.startActivity(intent);
    }

    public void showTip(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }

    /**
     * Builds a PermissionDialog on the layer's activity. Its onAllowed opens a fresh TipsDialog on
     * the stored context, which closes the loop between the two dialogs.
     */
    private void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(getActivity(), new PermissionDialog.AccessCallback() {
            @Override
            public void onAllowed() {
                TipsDialog.create(context).show();
            }
        });

        dialog.show();
    }
}
