/*
 * Contract for a presenter; base screens call onDestroy when they are destroyed.
 */
package com.app.lib.mvp;

public interface IPresenter {

    void onDestroy();
}
