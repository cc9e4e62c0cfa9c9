/*
 * Each check compares its names case-insensitively with both Build.MANUFACTURER and Build.BRAND,
 * so a sub-brand phone matches its group, e.g. brand "Redmi" counts as Xiaomi.
 */
package com.fensarel.lbsguard.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingTutorialActivity;

/**
 * Tells the phone maker's system apart, by the maker and brand the device reports.
 */
public class RomUtils {

    private static boolean is(String... names) {
        for (String name : names) {
            // Either field matching is enough, and the first matching name returns at once; with
            // no match in any name the result is false.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isMiui() {
        // The same test as isXiaomi; no system version property is read.
        return isXiaomi();
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo", "iqoo");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static void openSettingTutorial(Activity activity) {
        // Opens the tutorial screen whatever the maker is; the maker checks are left to the
        // caller.
        activity.startActivity(new Intent(activity, PermissionSettingTutorialActivity.class));
    }
}
