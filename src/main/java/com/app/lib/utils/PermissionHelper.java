package com.app.lib.utils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Same as {@link PermissionUtils}, under the callback name some callers use.
 */
public final class PermissionHelper {

    public interface PermissionCallback extends PermissionUtils.PermissionListener {
    }

    private PermissionHelper() {
    }

    public static void requestPermissions(PermissionCallback callback, RxPermissions rxPermissions,
                                          RxErrorHandler errorHandler, String... permissions) {
        PermissionUtils.requestPermissions(callback, rxPermissions, errorHandler, permissions);
    }
}
