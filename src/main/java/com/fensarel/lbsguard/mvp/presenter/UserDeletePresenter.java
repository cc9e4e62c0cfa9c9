/*
 * Asks the backend to delete the current account and lets the caller choose the Message code sent
 * on success; logout delegates to the model's quit.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserDeletePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public UserDeletePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Loading is shown before the request and hidden on both outcomes. Any successful response
     * counts without its data being read, and message.what becomes the caller's state value.
     */
    public void deleteAccount(Message message, int state) {
        message.getTarget().showLoading();
        HttpApi.postWithAuthPackage("https://api.backend.example/child/destoryaccount", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                message.what = state;
                message.getTarget().hideLoading();
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int code, String errorMsg) {
                message.getTarget().hideLoading();
                // Falls back to the model's generic error text when the server sends none.
                message.getTarget().showError(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
            }
        }));
    }


    public void logout() {
        model.quit();
    }


}
