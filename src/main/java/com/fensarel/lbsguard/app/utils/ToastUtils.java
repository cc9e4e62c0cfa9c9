package com.fensarel.lbsguard.app.utils;

import android.widget.Toast;

import com.fensarel.lbsguard.app.LbsApp;

/**
 * Toasts are built with the application context from LbsApp, so no activity is needed; showResId
 * resolves the string and shows it as a short toast.
 */
public class ToastUtils {

    public static void showShort(String message) {
        Toast.makeText(LbsApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(LbsApp.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showResId(int resId) {
        showShort(LbsApp.getContext().getString(resId));
    }
}
