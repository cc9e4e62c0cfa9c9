/*
 * Has no request logic; on destroy it runs the base teardown and then clears its error-handler
 * field.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.PermissionAskPageTwoRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PermissionAskPageTwoPresenter extends BasePresenter<PermissionAskPageTwoRepository> {
    private RxErrorHandler errorHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
