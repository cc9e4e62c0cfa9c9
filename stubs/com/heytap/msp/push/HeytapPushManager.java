// A plain stand-in for the OPPO HeyTap push SDK's HeytapPushManager, not the real SDK: registering issues a
// register id held in memory.
package com.heytap.msp.push;

import android.content.Context;

import java.util.UUID;

public class HeytapPushManager {
    private static String registerId;

    public static void register(Context context) {
        if (registerId == null) {
            // The id is made at once here; the real SDK obtains it from its push service
            // asynchronously.
            registerId = UUID.randomUUID().toString();
        }
    }

    /** Null until registered. */
    public static String getRegisterID() {
        return registerId;
    }
}
