/*
 * Contract for a repository; BasePresenter calls onDestroy to release it.
 */
package com.app.lib.mvp;

public interface IModel {

    void onDestroy();
}
