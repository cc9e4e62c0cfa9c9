package com.app.lib.utils;

import android.util.Log;

import com.app.lib.mvp.Message;

import java.util.Objects;

public final class AppLogUtils {
    private static final String TAG = "AppLog";

    private AppLogUtils() {
    }

    public static void log(Object value) {
        Log.d(TAG, String.valueOf(value));
    }

    public static void logText(String text) {
        log(text);
    }

    public static void logMessage(Message message) {
        log(message);
    }

    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
