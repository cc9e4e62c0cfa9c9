// A plain stand-in for the Xiaomi MiPush SDK's MiPushClient, not the real SDK: registering issues
// a registration id held in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context) {
        if (regId == null) {
            // The id is issued at once, with no app id or key, while MiPush registers
            // asynchronously.
            regId = UUID.randomUUID().toString();
        }
    }

    /** Null until registered. */
    public static String getRegId(Context context) {
        return regId;
    }
}
