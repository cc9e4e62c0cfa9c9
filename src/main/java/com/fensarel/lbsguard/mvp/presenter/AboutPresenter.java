/*
 * Presenter that builds a GlobalRepository from the AppComponent's repository manager and only
 * forwards exit requests to the repository's quit method. It holds the component's RxErrorHandler
 * until onDestroy drops it.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 关于的控制层
 */
public class AboutPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public AboutPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    public void exit() {
        model.quit();
    }
}
