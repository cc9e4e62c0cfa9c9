package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.utils.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WelcomePresenter extends BasePresenter<GlobalRepository> {

    /**
     * These are requested together in a single PermissionUtils call, in this order.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };
    private RxErrorHandler errorHandler;
    private RxPermissions rxPermissions;

    public WelcomePresenter(AppComponent appComponent, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.rxPermissions = rxPermissions;
    }

    /**
     * Passes the injected RxPermissions instance and the app error handler along with the permission list.
     */
    public void requestPermissions() {
        PermissionUtils.requestPermissions(new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }

            @Override
            public void onNeverAskAgain(List<String> deniedPermissions) {

            }
        }, rxPermissions, errorHandler, permissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If requestPermissions runs after this, it passes a null error handler to
        // PermissionUtils.
        this.errorHandler = null;
    }
}
