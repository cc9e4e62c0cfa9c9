package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.net.Uri;

public class VideoUtils {

    /**
     * The address of a raw video resource inside this app's package.
     */
    public static Uri getVideoUri(Context context, int rawResId) {
        // The id is written as a number, so the uri matches only this build's resource table.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId);
    }
}
