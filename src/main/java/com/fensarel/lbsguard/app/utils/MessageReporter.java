package com.fensarel.lbsguard.app.utils;

import com.fensarel.lbsguard.app.common.EventLogger;

/**
 * Reports an agreement event once the backend has taken it: 3 created, 4 finished, 5 report sent. It goes to the
 * app's usage events; the code names no other channel for it.
 */
public class MessageReporter {

    /**
     * The type becomes the event name as text, e.g. 4 becomes "4", with "agreement" as the second
     * argument.
     */
    public static void reportMessage(int type) {
        EventLogger.logEvent(String.valueOf(type), "agreement");
    }
}
