/*
 * Has no request logic; destroying it runs the base teardown and then clears its error-handler
 * field.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UsingStatisticsPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
