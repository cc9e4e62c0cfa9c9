/*
 * Shows a guide screen for one of three permissions, chosen by the integer extra
 * "PERMISSION_TYPE": 2 selects usage access, 1 selects auto-start, and any other value (including
 * the default 0) selects accessibility. initData reads the extra, then bindClickListeners fills in
 * the title, texts and image and wires throttled click streams to the matching video and settings
 * handlers. The auto-start handler checks the device vendor through RomUtils to pick a settings
 * page, falling back to the app's system details screen. Cancel and back both set RESULT_OK and
 * finish, so either way out reports the same result.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.AppLogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.RomUtils;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.PermissionCoursePresenter;
import com.fensarel.lbsguard.mvp.ui.View.VideoDialog;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

/**
 * 权限课程页面
 */
public class PermissionCourseActivity extends BaseActivity implements BaseView {
    @BindView(R.id.per_course_content1)
    TextView per_course_content1;
    @BindView(R.id.per_course_content2)
    TextView per_course_content2;
    @BindView(R.id.per_course_image)
    ImageView per_course_image;
    @BindView(R.id.watch_mp4)
    TextView watch_mp4;  //观看视频按钮
    @BindView(R.id.cancel_button)
    TextView cancel_button;
    @BindView(R.id.go_to_set_permission)
    TextView go_to_set_permission;
    @BindView(R.id.permission_title)
    TextView permission_title;      //权限课程标题

    /**
     * Holds only the most recent video dialog, because each watch click replaces it with a new
     * one.
     */
    private VideoDialog courseDialog;

    /**
     * Set once in initData from the intent extra: 2 means usage access, 1 means auto-start, and
     * anything else means accessibility.
     */
    private int permissionType;     // 执行那条权限

    /**
     * Launches this screen from a fragment, storing type under the same "PERMISSION_TYPE" key that
     * initData reads back.
     */
    public static void start(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getContext(), PermissionCourseActivity.class);
        intent.putExtra("PERMISSION_TYPE", type);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_permission_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before bindClickListeners, which branches on this value. A missing extra yields
        // 0, which leads to the accessibility content.
        permissionType = getIntent().getIntExtra("PERMISSION_TYPE", 0);
        bindClickListeners();
    }

    @Override
    public PermissionCoursePresenter createPresenter() {
        return new PermissionCoursePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        AppLogUtils.log(msg);
        AppHelper.showText(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        AppLogUtils.log(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Picks content and handlers by permissionType. Every stream uses a one-second throttleFirst,
     * so a double tap opens only one page or dialog. In the accessibility branch watch_mp4 gets no
     * listener, so tapping it does nothing there. The cancel button is wired in every branch.
     */
    private void bindClickListeners () {
        if(permissionType ==2) {
            showAppListContent();
            RxView.clicks(watch_mp4).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onWatchAppListClick(click));
            RxView.clicks(go_to_set_permission).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onSetPermissionClick(click));
        }else if(permissionType ==1) {
            showAutoStartContent();
            RxView.clicks(watch_mp4).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onWatchAutoStartClick(click));
            RxView.clicks(go_to_set_permission).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onAutoStartSettingClick(click));
        }else {
            showAccessibilityContent();
            RxView.clicks(go_to_set_permission).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onAccessibilityClick(click));
        }
        RxView.clicks(cancel_button).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onCancelClick(click));
    }

    private void onWatchAppListClick(Unit click)  throws Throwable {
        showRawVideo(R.raw.applist_permission);
    }

    /**
     * On API 21 and above this opens the usage access settings only when the app op is not yet
     * allowed, and otherwise shows a toast. Older versions only get a toast saying the setting is
     * unsupported.
     */
    private void onSetPermissionClick(Unit click)  throws Throwable {
        if (Build.VERSION.SDK_INT >= 21) {
            if (!hasUsageStatsPermission()) {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1101);
            } else {
                ToastUtils.showShort("您已有此权限");
            }
        } else {
            ToastUtils.showShort("当前手机不支持此设置");
        }
    }

    private void onWatchAutoStartClick(Unit click) throws Throwable {
        showRawVideo(R.raw.auto_open);
    }

    /**
     * Vendors are checked in a fixed order, and the first RomUtils match wins. A device matching
     * none of them gets the app details page, addressed by a "package" URI built from this app's
     * package name.
     */
    private void onAutoStartSettingClick(Unit click) throws Throwable {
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

    private void onAccessibilityClick(Unit click) throws Throwable {
        final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivity(intent);
    }

    /**
     * Same exit as onBackPressed: RESULT_OK, then finish.
     */
    private void onCancelClick(Unit click) throws Throwable {
        setResult(RESULT_OK);
        finish();
    }

    //设置显示自启动权限描述
    private void showAutoStartContent() {
        per_course_content1.setText(R.string.auto_course_first);
        per_course_content2.setText(R.string.auto_course_second);
        per_course_image.setImageResource(R.drawable.auto_pre_course_icon);
        permission_title.setText("自启动");
    }

    //设置显示应用列表权限描述
    private void showAppListContent() {
        per_course_content1.setText(R.string.app_list_first);
        per_course_content2.setText(R.string.app_list_second);
        per_course_image.setImageResource(R.drawable.applist_pre_icon);
        permission_title.setText("应用列表权限");
    }

    private void showAccessibilityContent() {
        per_course_content1.setText(R.string.accessibility_course_first);
        per_course_content2.setText(R.string.accessibility_course_second);
        per_course_image.setImageResource(R.drawable.access_course_icon);
        permission_title.setText("辅助功能");
    }

    /**
     * Builds a fresh VideoDialog for the given raw resource id and shows it at once.
     */
    private void showRawVideo(int videoId) {
        courseDialog = new VideoDialog(this, videoId);
        courseDialog.show();
    }

    /**
     * Back reports RESULT_OK, the same as the cancel button, instead of the default cancelled
     * result.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Reads the usage-stats app op for this process's uid and package, and counts only
     * MODE_ALLOWED as granted. On API 19 and lower the mode stays 0, which equals MODE_ALLOWED, so
     * the method reports granted. onSetPermissionClick calls it only on API 21 and above.
     */
    private boolean hasUsageStatsPermission() {
        AppOpsManager appOpsManager = null;
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        }
        final int mode = android.os.Build.VERSION.SDK_INT > 19 ? appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName()) : 0;
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public void openHuaweiSettings() {
        // The version comes from AppConfig rather than Build. It selects the Huawei page by range:
        // 28 and up, 26–27, 23–25 and 21–22 each map to a component. For example, 27 picks
        // StartupAppControlActivity. Below 21 no component is set.
        int VersionCode = AppConfig.getInstance().SDKVersion;
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (VersionCode >= 28) {
                intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"));
            } else if (VersionCode >= 26) {
                intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity"));
            } else if (VersionCode >= 23) {
                intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"));
            } else if (VersionCode >= 21) {
                intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity"));
            }

            startActivity(intent);
        } catch (Exception e) {
            // A launch failure becomes a toast. The step hint after the try is shown either way.
            ToastUtils.showLong("找不到对应的设置页面，请手动设置自启动权限");
        }
        showMessage("操作步骤：应用启动管理 -> 关闭应用开关 -> 打开允许自启动");
    }


    public void openMiuiSettings() {
        startComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        showMessage("操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动");
    }


    /**
     * Tries four launcher packages in order, and each failure falls through to the next. The last
     * attempt is not caught, so its exception propagates out of this method and no hint is shown.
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
        // Vivo and Meizu each try a single package, with no fallback.
        launchPackage("com.iqoo.secure");
        showMessage("操作步骤：权限管理 -> 自启动 -> 允许应用自启动");
    }


    public void openMeizuSettings() {
        launchPackage("com.meizu.safe");
        showMessage("操作步骤：权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行");
    }


    public void openSamsungSettings() {
        try {
            launchPackage("com.samsung.android.sm_cn");
        } catch (Exception e) {
            launchPackage("com.samsung.android.sm");
        }
        showMessage("操作步骤：自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用");
    }

    /**
     * The caller catch chains rely on this call throwing when a package can't be launched, so they
     * can move on to the next candidate.
     */
    private void launchPackage(String pkg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /**
     * Builds an explicit component intent in a new task. Its failure is not caught here, and
     * openMiuiSettings does not catch it either.
     */
    private void startComponent(String pkg, String cls) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
