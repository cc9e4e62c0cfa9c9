/*
 * Backs a permission prompt screen: it exposes the background-location permission list and
 * delegates to the repository to read or record whether the welcome screen should appear.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;
import android.app.Activity;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PermissionAskPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    /**
     * Public and static, so it can be read without an instance; it holds a single entry, the
     * background-location permission.
     */
    public static final String[] BACKGROUND_PERMISSIONS = {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    };

    private RxPermissions permissionHelper;
    private Activity activity;

    public PermissionAskPresenter(AppComponent appComponent, RxPermissions permissionHelper, Activity activity) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.permissionHelper = permissionHelper;
        this.activity = activity;

    }
    /**
     * Delegates to the model without any network request.
     */
    public boolean isShowWelcome() {
        return model.isShowWelcome();
    }

    public void saveShowWelcome() {
        model.saveShowWelcome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
