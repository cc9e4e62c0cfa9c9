/*
 * Writes debug lines under one tag, printing null as "null". checkNotNull returns the value after
 * rejecting null with NullPointerException.
 */
package com.app.lib.utils;

import android.util.Log;

import java.util.Objects;

public final class AppLogUtils {
    private static final String TAG = "AppLog";

    private AppLogUtils() {
    }

    public static void log(Object value) {
        Log.d(TAG, String.valueOf(value));
    }

    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
