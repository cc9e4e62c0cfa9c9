/*
 * Has only lifecycle behaviour: it builds a GlobalRepository through the app component, keeps the
 * component's error handler, and clears that reference on destroy after the base teardown.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PermissionCoursePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public PermissionCoursePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
