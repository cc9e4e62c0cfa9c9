/*
 * Static helpers: the location permission set, a request routed through a fragment, and checks for
 * usage-stats access and for drawing over other apps.
 */
package com.fensarel.lbsguard.app.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Runtime permissions and the two special accesses the permission page checks.
 */
public class PermissionUtils {

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /** The answer arrives in the fragment's onRequestPermissionsResult with this code. */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean hasUsageStatsAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT, which defers to the permission, reads as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists from API 23 on, so this needs at least that level.
        return Settings.canDrawOverlays(context);
    }
}
