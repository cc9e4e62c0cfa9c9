/*
 * Only logs the token with its vendor tag under the MessageCreator tag; nothing is sent or stored
 * here.
 */
package com.fensarel.lbsguard.app.push;

import android.util.Log;

/**
 * Takes the push token a maker's push service issued, with the vendor tag the caller passes.
 */
public class MessageCreator {
    private static final String TAG = "MessageCreator";

    public static void createMessage(String pushToken, String vendor) {
        Log.i(TAG, "push token " + vendor + ": " + pushToken);
    }
}
