package com.app.lib.mvp;

/**
 * Root of every presenter; views may return any presenter as this type.
 */
public abstract class BasePresenter2 implements IPresenter {

    @Override
    public void onDestroy() {
    }
}
