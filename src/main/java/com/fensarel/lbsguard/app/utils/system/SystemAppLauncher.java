/*
 * Finds the component of the device's dialer, messaging or clock app and opens a few settings
 * pages. Dialer and messaging lookups go through resolveIntent, which asks the package manager for
 * the default handler and falls back to the first system app among the matches. It then maps that
 * result to a launcher activity of the same component or to the package's launch intent. The clock
 * lookup matches package names instead, first in the launcher model when one exists and otherwise
 * in the current user's launcher activities. Each lookup returns null when nothing matches.
 */
package com.fensarel.lbsguard.app.utils.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;

import com.android.launcher3.AppInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.utils.AccessibilityHelper;

import java.net.URISyntaxException;
import java.util.List;

public class SystemAppLauncher {

    /**
     * Returns whether the page started; an unknown type starts nothing. Only a successful start
     * turns blocking off.
     */
    public static boolean openSettingsPage(Context context, int type) {
        boolean started = false;
        switch (type) {
            case 1: //wifi
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                started = LauncherHelper.startActivitySafely(context, intent);
                if (started) {
                    AccessibilityHelper.setBlocking(false);
                }
                break;
            case 2: //数据漫游
                intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                started = LauncherHelper.startActivitySafely(context, intent);
                if (started) {
                    AccessibilityHelper.setBlocking(false);
                }
                break;
            case 3: //通话设置
                intent = new Intent();
                // Names the call settings activity of the com.android.phone package directly, so
                // this case depends on that component being installed; if it is not,
                // startActivitySafely returns false and blocking stays on.
                ComponentName comp = ComponentName.unflattenFromString("com.android.phone/" +
                        "com.android.phone.CallFeaturesSetting");
                intent.setComponent(comp);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                started = LauncherHelper.startActivitySafely(context, intent);
                if (started) {
                    AccessibilityHelper.setBlocking(false);
                }
                break;
            case 4: //蓝牙
                intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                started = LauncherHelper.startActivitySafely(context, intent);
                if (started) {
                    AccessibilityHelper.setBlocking(false);
                }
                break;
        }
        return started;
    }

    public static ComponentName findClockApp() {
        LauncherAppState instance = LauncherAppState.getInstanceNoCreate();
        if (instance != null) {
            for (AppInfo appInfo : instance.getModel().getAppInfoList()) {
                // Only system apps (isSystemApp equal to 1) whose lowercased package contains
                // "clock" but not "widget" qualify, and the first one in list order wins;
                // "com.android.deskclock" would match, "com.example.clockwidget" would not.
                if (appInfo.isSystemApp == 1 && appInfo.componentName != null) {
                    String packageName = appInfo.componentName.getPackageName().toLowerCase();
                    if (packageName.contains("clock") && !packageName.contains("widget")) {
                        return appInfo.componentName;
                    }
                }
            }
        }
        // Reached when no launcher model exists or none of its apps matched; the same name test
        // then runs over the launcher activities listed for the current user.
        List<LauncherActivityInfo> activityList = LauncherAppsCompat.getInstance(LbsApp.getInstance()).getActivityList(null, Process.myUserHandle());
        if (activityList == null || activityList.isEmpty()) {
            return null;
        }
        for (LauncherActivityInfo info : activityList) {
            if (Utilities.isSystemApp(info.getApplicationInfo()) && info.getComponentName() != null) {
                String packageName = info.getComponentName().getPackageName().toLowerCase();
                if (packageName.contains("clock") && !packageName.contains("widget")) {
                    return info.getComponentName();
                }
            }
        }
        return null;
    }

    /**
     * Maps 1, 2 and 3 to the dialer, messaging and clock lookups; any other type returns null.
     */
    public static ComponentName resolveAppComponent(int type) {
        ComponentName componentName = null;
        switch (type) {
            case 1://DIALER;
                componentName = findDialerApp();
                break;
            case 2://MESSAGING;
                componentName = findMessagingApp();
                break;
            case 3://CLOCK;
                componentName = findClockApp();
                break;
        }
        return componentName;

    }

    public static ComponentName findDialerApp() {
        // Tries the dial handler first, then whatever handles the parsed "tel:" URI, then the
        // contacts lookup.
        ComponentName component = resolveIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")));
        if (component != null) {
            return component;
        }
        try {
            component = resolveIntent(Intent.parseUri("tel:123", 0));
            if (component != null) {
                return component;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return findContactsApp();
    }

    public static ComponentName findMessagingApp() {
        try {
            // parseUri turns a plain "smsto:" URI into a view intent carrying that data; if
            // nothing resolves, the app declared under CATEGORY_APP_MESSAGING is tried.
            ComponentName component = resolveIntent(Intent.parseUri("smsto:123", 0));
            if (component != null) {
                return component;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent sms = new Intent(Intent.ACTION_MAIN);
        sms.addCategory(Intent.CATEGORY_APP_MESSAGING);
        return resolveIntent(sms);
    }

    /**
     * Prefers the app in CATEGORY_APP_CONTACTS and otherwise takes whatever handles a dial intent
     * with no number.
     */
    private static ComponentName findContactsApp() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_APP_CONTACTS);
        ComponentName component = resolveIntent(mainIntent);
        if (component != null) {
            return component;
        }
        return resolveIntent(new Intent(Intent.ACTION_DIAL));
    }

    private static ComponentName resolveIntent(Intent intent) {
        ResolveInfo resolveInfo;
        final PackageManager pm = LbsApp.getInstance().getPackageManager();
        // resolveActivity gives the default handler, while queryIntentActivities lists all
        // candidates. When the two disagree, for example when the platform answers with its
        // chooser because no default is set, the default is not used.
        ResolveInfo resolved = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<android.content.pm.ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (isMissingFrom(resolved, apps)) {
            ResolveInfo systemApp = findSystemApp(apps);
            // An empty match list, or one with no system app, ends the lookup with null.
            if (systemApp == null) {
                return null;
            }
            resolveInfo = systemApp;
        } else {
            resolveInfo = resolved;
        }

        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            final UserManagerCompat userManager = UserManagerCompat.getInstance(LbsApp.getInstance());

            AppInfo appInfo = null;
            // Searches every user profile for a launcher activity with the same package and class.
            // The break leaves only the inner loop, so when several profiles match, the one
            // visited last is kept.
            for (UserHandle user : userManager.getUserProfiles()) {
                final List<LauncherActivityInfo> activities = LauncherAppsCompat.getInstance(LbsApp.getInstance())
                        .getActivityList(activityInfo.packageName, user);
                if (activities != null && !activities.isEmpty()) {
                    for (LauncherActivityInfo info : activities) {
                        if (info.getComponentName().equals(new ComponentName(activityInfo.packageName, activityInfo.name))) {
                            appInfo = new AppInfo(info, user, userManager.isQuietModeEnabled(user));
                            break;
                        }
                    }
                }
            }

            if (appInfo != null) {
                return appInfo.componentName;
            }
            // Without such a launcher entry, the package's own launch intent supplies the
            // component, or null if the package has none.
            Intent launchIntent = pm.getLaunchIntentForPackage(activityInfo.packageName);
            if (launchIntent == null) {
                return null;
            }
            return launchIntent.getComponent();
        }
        return null;
    }

    /**
     * Returns true when no entry in apps has the same activity class and package as resolveInfo;
     * an empty list gives true.
     */
    private static boolean isMissingFrom(ResolveInfo resolveInfo, List<ResolveInfo> apps) {
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo app = apps.get(i);
            if (app.activityInfo.name.equals(resolveInfo.activityInfo.name)
                    && app.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }

    private static ResolveInfo findSystemApp(List<ResolveInfo> apps) {
        for (ResolveInfo info : apps) {
            // Takes the first match whose application carries FLAG_SYSTEM, in the order
            // queryIntentActivities returned.
            if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return info;
            }
        }
        return null;
    }

}
