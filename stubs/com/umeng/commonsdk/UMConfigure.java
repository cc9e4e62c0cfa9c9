// A plain stand-in for the Umeng common SDK (UMConfigure), not the real SDK: init only logs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // The context, appKey and pushSecret are ignored, while the real init uses them to start
        // the SDK.
        Log.i("UMConfigure", "init channel=" + channel + " deviceType=" + deviceType);
    }
}
