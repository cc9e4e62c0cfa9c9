// A plain stand-in for the vivo push SDK's PushClient, not the real SDK: turning push on issues a reg id held in
// memory.
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void turnOnPush() {
        if (regId == null) {
            // The id is made here at once, with no server, while the real client gets it
            // asynchronously.
            regId = UUID.randomUUID().toString();
        }
    }

    /** Null until push is turned on. */
    public String getRegId() {
        return regId;
    }
}
