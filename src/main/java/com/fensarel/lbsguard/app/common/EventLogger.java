/*
 * Writes usage events as info lines. logEvent("open", "home") logs open home, and attributes are
 * appended as the map's text.
 */
package com.fensarel.lbsguard.app.common;

import android.util.Log;

import java.util.Map;

/**
 * Usage events; they are written to the log.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void logEvent(String eventId, String label) {
        logEvent(eventId, label, null);
    }

    public static void logEvent(String eventId, String label, Map<String, String> attrs) {
        Log.i(TAG, eventId + " " + label + (attrs == null ? "" : " " + attrs));
    }
}
