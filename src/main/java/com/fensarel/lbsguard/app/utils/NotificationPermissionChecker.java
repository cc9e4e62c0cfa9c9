package com.fensarel.lbsguard.app.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Reports whether the user allows this app's notifications, as NotificationManagerCompat reads it.
 */
public class NotificationPermissionChecker {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
