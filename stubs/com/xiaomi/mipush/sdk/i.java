// A plain stand-in for the Xiaomi MiPush SDK's MiPushClient (obfuscated as i), not the real SDK: registering issues
// a registration id held in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class i {
    private static String regId;

    public static void registerPush(Context context) {
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
    }

    /** getRegId(Context): null until registered. */
    public static String o(Context context) {
        return regId;
    }
}
