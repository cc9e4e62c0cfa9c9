/*
 * Turns the stream of per-permission results into one summary: onNext sorts each refusal into a
 * list, and onComplete reports the lists. The lists are created per call, so separate requests
 * don't mix.
 */
package com.app.lib.utils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Requests runtime permissions and reports granted, denied (may ask again) or never ask again.
 */
public final class PermissionUtils {

    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermissions);

        void onNeverAskAgain(List<String> neverAskPermissions);
    }

    private PermissionUtils() {
    }

    public static void requestPermissions(PermissionListener listener, RxPermissions rxPermissions,
                                          RxErrorHandler errorHandler, String... permissions) {
        List<String> denied = new ArrayList<>();
        List<String> neverAsk = new ArrayList<>();
        rxPermissions.requestEach(permissions).subscribe(new ErrorHandleSubscriber<Permission>(errorHandler) {
            @Override
            public void onNext(Permission permission) {
                if (!permission.granted) {
                    (permission.shouldShowRequestPermissionRationale ? denied : neverAsk).add(permission.name);
                }
            }

            @Override
            public void onComplete() {
                if (!denied.isEmpty()) {
                    listener.onDenied(denied);
                }
                if (!neverAsk.isEmpty()) {
                    listener.onNeverAskAgain(neverAsk);
                }
                // onDenied and onNeverAskAgain may both fire for one request, and onGranted fires
                // only when nothing was refused. Example: camera granted and location refused with
                // rationale gives just onDenied with the location name.
                if (denied.isEmpty() && neverAsk.isEmpty()) {
                    listener.onGranted();
                }
            }
        });
    }
}
