/*
 * Lets one override serve several calls: dismissLoading falls through to hideLoading, and
 * showError to showMessage. showToast goes to AppHelper.showText, which ignores empty text.
 */
package com.app.lib.mvp;

import com.app.lib.utils.AppHelper;

/**
 * A screen a presenter talks to. Every method has a default, so a view overrides only what it uses.
 */
public interface BaseView {

    default void handleMessage(Message message) {
    }

    default void showMessage(String message) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void dismissLoading() {
        hideLoading();
    }

    default void showError(String message) {
        showMessage(message);
    }

    default void showToast(String message) {
        AppHelper.showText(message);
    }
}
