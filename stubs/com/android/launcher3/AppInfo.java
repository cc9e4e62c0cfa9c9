// Stand-in for launcher3's AppInfo: one launchable activity with its component and whether it belongs to a
// system app (isSystemApp 1) or not (0).
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

public class AppInfo {
    public ComponentName componentName;
    public int isSystemApp;

    /**
     * This stub ignores user and quietModeEnabled, unlike launcher3, which keeps the user and
     * marks apps in a quiet profile.
     */
    public AppInfo(LauncherActivityInfo info, UserHandle user, boolean quietModeEnabled) {
        componentName = info.getComponentName();
        isSystemApp = Utilities.isSystemApp(info.getApplicationInfo()) ? 1 : 0;
    }
}
