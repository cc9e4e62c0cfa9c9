/*
 * Has only lifecycle behaviour: it builds its PermissionAskPageOneRepository through the app
 * component's repository manager, keeps the component's error handler, and drops that reference on
 * destroy after the base teardown.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.PermissionAskPageOneRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PermissionAskPageOnePresenter extends BasePresenter<PermissionAskPageOneRepository> {
    private RxErrorHandler errorHandler;

    public PermissionAskPageOnePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PermissionAskPageOneRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
