// Stand-in for launcher3's Utilities: only isSystemApp, read from the application's FLAG_SYSTEM.
package com.android.launcher3;

import android.content.pm.ApplicationInfo;

public class Utilities {

    public static boolean isSystemApp(ApplicationInfo info) {
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
