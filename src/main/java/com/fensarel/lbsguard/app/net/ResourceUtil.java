/*
 * Looks up string resources through the application context, so no screen is needed.
 */
package com.fensarel.lbsguard.app.net;

import com.fensarel.lbsguard.app.LbsApp;

public class ResourceUtil {

    public static String getString(int resId) {
        return LbsApp.getContext().getString(resId);
    }
}
