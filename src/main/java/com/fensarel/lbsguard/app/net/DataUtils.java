/*
 * Small null and emptiness checks for responses and contexts.
 */
package com.fensarel.lbsguard.app.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class DataUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /** True when the response data has content. */
    public static boolean isValid(String data) {
        // Both null and the empty string count as no content.
        return !TextUtils.isEmpty(data);
    }

    /** False for null and for an Activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A screen that is finishing or destroyed fails even though the reference is non-null.
            // Any other non-null context passes.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
