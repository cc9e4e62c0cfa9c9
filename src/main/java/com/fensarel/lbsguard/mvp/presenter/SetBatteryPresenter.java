/*
 * Has only lifecycle behaviour: it builds a SetBatteryRepository through the app component, keeps
 * the component's error handler, and clears that reference on destroy after the base teardown.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.SetBatteryRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SetBatteryPresenter extends BasePresenter<SetBatteryRepository> {
    private RxErrorHandler errorHandler;

    public SetBatteryPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SetBatteryRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
