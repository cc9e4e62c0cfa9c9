/*
 * Presenter that only wires a GlobalRepository from the AppComponent into BasePresenter and keeps
 * the component's RxErrorHandler until onDestroy clears it; it adds no request or data methods of
 * its own.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 约束选择应用的控制层
 */
public class AppointSelectAppPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public AppointSelectAppPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
