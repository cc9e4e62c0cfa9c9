/*
 * Fed by StepService events through the worker: onWindowChanged reads the two volatile flags,
 * which other threads change through setActive and setBlocking, and asks LauncherHelper to update
 * the loading cover and close system dialogs, then go home or to the settings screen after a
 * delay.
 */
package com.fensarel.lbsguard.app.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.fensarel.lbsguard.app.service.StepService;
import com.fensarel.lbsguard.app.utils.system.LauncherHelper;

/**
 * Keeps the child on the launcher: once a launcher screen has resumed (active), every other app that comes to
 * the front is covered and left for home, and the system settings for the password-protected settings screen.
 * A settings page the launcher opened itself turns blocking off until the launcher is in front again.
 */
public class AccessibilityHelper {

    private static volatile boolean active;
    private static volatile boolean blocking = true;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void setBlocking(boolean isBlocking) {
        blocking = isBlocking;
    }

    public static boolean isBlocking() {
        return blocking;
    }

    /**
     * Runs on the "accessibility" worker thread with the package now in front.
     */
    public static void onWindowChanged(StepService svc, String pkg) {
        if (!active || TextUtils.isEmpty(pkg)) {
            return;
        }
        // This app or any launcher in front re-arms blocking, which ends a settings visit the
        // launcher opened.
        if (pkg.equals(svc.getPackageName()) || LauncherHelper.isLauncherPackage(pkg)) {
            blocking = true;
            return;
        }
        // The keyboard opens over the launcher's own password prompt.
        String ime = Settings.Secure.getString(svc.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds "package/class", so the prefix test with the slash matches only the
        // keyboard's own package, e.g. "pkg/.Service" for pkg.
        if (!blocking || (ime != null && ime.startsWith(pkg + "/"))) {
            return;
        }
        // The cover and the dialog close come before the delayed move, so the blocked app is
        // covered while the delay runs.
        LauncherHelper.updateLoading(pkg);
        LauncherHelper.sendCloseSystemDialogs();
        if (TextUtils.equals(pkg, "com.android.settings")) {
            LauncherHelper.openSettingMainDelayed();
        } else {
            LauncherHelper.goHomeDelayed(true);
        }
    }
}
