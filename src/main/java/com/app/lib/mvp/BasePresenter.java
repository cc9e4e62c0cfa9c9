/*
 * Gives presenters a model and a tag set to the runtime class's simple name. onDestroy passes
 * teardown on to the model when one was supplied.
 */
package com.app.lib.mvp;

/**
 * A presenter backed by a repository. The model stays set after onDestroy, because late callbacks
 * still read it.
 */
public class BasePresenter<M extends IModel> implements IPresenter {
    protected String tag = getClass().getSimpleName();
    protected M model;

    public BasePresenter(M model) {
        this.model = model;
    }

    public BasePresenter() {
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
    }
}
