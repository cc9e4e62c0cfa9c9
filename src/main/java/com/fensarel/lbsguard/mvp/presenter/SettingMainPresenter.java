/*
 * Checks a parent password against the backend for the settings screen and reports the outcome
 * through a callback with one success method and one failure method.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.ui.activity.SettingMainActivity;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SettingMainPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public SettingMainPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Sends the parent id from the model together with the typed password; onVerified runs only
     * when the response data is non-empty JSON whose status is 1, and every other handled outcome
     * calls onVerifyFailed.
     */
    public void verifyParentPassword(String password, SettingMainActivity.PasswordVerifyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", model.getUserParentsId());
        params.put("password", password);
        HttpApi.postWithAuthPackage("https://api.backend.example/child/getParentPassword", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response == null || TextUtils.isEmpty(response.getData())) {
                    callback.onVerifyFailed();
                } else {
                    // For example, data {"status":1} verifies, while {"status":0} or any other
                    // number fails.
                    if (JSONObject.parseObject(response.getData()).getInteger("status").intValue() == 1) {
                        callback.onVerified();
                    } else {
                        callback.onVerifyFailed();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Network and server errors count as a failed check, so the caller cannot tell
                // them apart from a wrong password.
                callback.onVerifyFailed();
            }
        }));
    }
}
