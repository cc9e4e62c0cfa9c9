// Stand-in for launcher3's LauncherModel: the list of launchable apps of every user profile, read from the
// platform's LauncherApps (through LauncherAppsCompat) each time it is asked for.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.ArrayList;
import java.util.List;

public class LauncherModel {
    private final Context context;

    LauncherModel(Context context) {
        this.context = context;
    }

    public List<AppInfo> getAppInfoList() {
        List<AppInfo> apps = new ArrayList<>();
        UserManagerCompat users = UserManagerCompat.getInstance(context);
        for (UserHandle user : users.getUserProfiles()) {
            for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context).getActivityList(null, user)) {
                apps.add(new AppInfo(info, user, users.isQuietModeEnabled(user)));
            }
        }
        return apps;
    }
}
