/*
 * Presenter that wires a repository into BasePresenter and holds the AppComponent's
 * RxErrorHandler, dropping that reference in onDestroy after the base cleanup. It defines no
 * further methods, so its behavior comes from BasePresenter and the repository.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.BatteryCourseRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 电池教程的控制层
 */
public class BatteryCoursePresenter extends BasePresenter<BatteryCourseRepository> {
    private RxErrorHandler errorHandler;

    public BatteryCoursePresenter(AppComponent appComponent) {
        // Builds its own BatteryCourseRepository rather than the shared GlobalRepository.
        super(appComponent.repositoryManager().createRepository(BatteryCourseRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
