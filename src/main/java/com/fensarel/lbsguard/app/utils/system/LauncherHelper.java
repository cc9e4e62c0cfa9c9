/*
 * Static helpers that send the user to the home screen, to this app's home and settings activities
 * or to system settings, and that decide whether a package is a launcher. Most launches are posted
 * to the app's main-thread handler with a short delay and print any exception. updateLoading shows
 * a shared overlay loading dialog over other apps and schedules its dismissal five seconds later
 * under the "home_loading" token, so a newer call replaces the pending dismissal.
 */
package com.fensarel.lbsguard.app.utils.system;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.os.HandlerCompat;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.utils.AccessibilityHelper;
import com.fensarel.lbsguard.app.utils.RomUtils;
import com.fensarel.lbsguard.mvp.ui.activity.HomeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SettingMainActivity;

import java.util.HashSet;
import java.util.Set;

public class LauncherHelper {

    /**
     * Extra packages treated as launchers besides homePackage, filled once per process by the ROM
     * checks below.
     */
    public static final Set<String> launcherPackages = new HashSet<>();

    static {
        if (RomUtils.isMeizu()) {
            launcherPackages.add("com.meizu.flyme.launcher");
        } else if (RomUtils.isHuawei()) {
            launcherPackages.add("com.huawei.vdrive");
        }
    }

    /**
     * Resolved once when the class loads and not refreshed by this class, so a later change of the
     * default launcher is not seen here.
     */
    public static String homePackage = queryHomePackage();

    public static synchronized String queryHomePackage() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo homeInfo = LbsApp.getContext().getPackageManager().resolveActivity(intent, 0);
        // A package of "android" means the platform's chooser answered because no default home is
        // set; in that case, as with no match, the result is an empty string.
        if (homeInfo != null && homeInfo.activityInfo != null && !homeInfo.activityInfo.packageName.equals("android")) {
            return homeInfo.activityInfo.packageName;
        }
        return "";
    }

    public static boolean isLauncherPackage(String pkg) {
        // A null pkg is accepted and matches neither the home package nor the set.
        return TextUtils.equals(pkg, LauncherHelper.homePackage) || launcherPackages.contains(pkg);
    }

    /**
     * Opens the home activity after 300 ms.
     *
     * @param force not used
     */
    public static void goHomeDelayed(boolean force) {
        LbsApp.getInstance().mainThreadHandler.postDelayed(LauncherHelper::openHomeActivity, 300);
    }

    public static void sendCloseSystemDialogs() {
        try {
            LbsApp.getInstance().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openSettingMainDelayed() {
        LbsApp.getInstance().mainThreadHandler.postDelayed(() -> openSettingMain(), 10);
    }

    private static void openSettingMain() {
        try {
            SettingMainActivity.start(LbsApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openSystemSettings() {
        LbsApp.getInstance().mainThreadHandler.postDelayed(() -> openSettings(), 10);
    }

    private static void openSettings() {
        try {
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LbsApp.getContext().startActivity(intent);
            // Blocking is turned off only after startActivity returned without throwing.
            AccessibilityHelper.setBlocking(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when startActivity did not throw; any exception is printed and gives false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Created on the first show and reused afterwards, so every caller shares one dialog.
     */
    private static Dialog loadingDialog;

    public static void updateLoading(String topPackage) {
        // With blocking off, having the settings app or the "android" package on top hides the
        // dialog and cancels its timed dismissal instead of showing it.
        if (!AccessibilityHelper.isBlocking() && (TextUtils.equals(topPackage, "com.android.settings")
                || TextUtils.equals(topPackage, "android"))) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            LbsApp.getInstance().mainThreadHandler.removeCallbacksAndMessages("home_loading");
            return;
        }
        try {
            // Dropping the earlier timed dismissal first means each call restarts the five-second
            // window; calls at 0 s and 3 s keep the dialog until about 8 s.
            LbsApp.getInstance().mainThreadHandler.removeCallbacksAndMessages("home_loading");
            LbsApp.getInstance().mainThreadHandler.post(LauncherHelper::showLoadingDelayed);
            HandlerCompat.postDelayed(LbsApp.getInstance().mainThreadHandler, LauncherHelper::dismissLoading, "home_loading", 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showLoadingDelayed() {
        showDialog(LbsApp.getInstance(), true, false);
    }

    private static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private static void showDialog(Context context, boolean systemWindow, boolean cancelable) {
        if (loadingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(View.inflate(context, R.layout.common_loading_dialog_layout, null));
            builder.setCancelable(cancelable);
            loadingDialog = builder.create();
        }
        Window window = loadingDialog.getWindow();
        if (window == null) {
            return;
        }
        // An overlay window type lets a dialog built on the application context show over other
        // apps: TYPE_APPLICATION_OVERLAY from Android O on, TYPE_SYSTEM_ALERT before it.
        if (systemWindow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        loadingDialog.show();
        // Applied after show, leaving a transparent background and a light 10% dim behind the
        // dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.1f);
    }

    public static void openHomeActivity(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        Context context = LbsApp.getInstance();
        intent.setClass(context, HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
