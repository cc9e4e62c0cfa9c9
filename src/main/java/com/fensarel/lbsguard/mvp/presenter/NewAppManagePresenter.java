/*
 * Posts a disable request for one child-device setting and passes the server's updated list and
 * count to the view. disableChildConfig sends the device id and a key, parses non-empty data into
 * NewAppManageBean, and sends what 1 with the list in obj and the count in arg1. Empty data and
 * request errors both send what 0. getUserId exposes the repository's user id.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.NewAppManageBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewAppManagePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public NewAppManagePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public String getUserId() {
        return model.getUserId();
    }

    public void disableChildConfig(final Message message, String deviceId, int key) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", deviceId);
        params.put("key", key);
        HttpApi.postWithAuthPackage("https://api.service.example/application/disableChildConfig", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // Only emptiness is checked here, not DataUtils.isValid, so any non-empty body is
                // parsed; for example, data holding a count of 3 yields arg1 equal to 3.
                if (null != response && !TextUtils.isEmpty(response.getData())) {
                    NewAppManageBean appManageBean = JSONObject.parseObject(response.getData(), NewAppManageBean.class);
                    message.what = 1;
                    message.obj = appManageBean.getList();
                    message.arg1 = appManageBean.getNum();
                    message.handleMessageToTarget();
                } else {
                    message.what = 0;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Shows the server's error text in a long toast when there is one, then reports
                // what 0, the same code as empty data.
                ToastUtils.showLong(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
                message.what = 0;
                message.handleMessageToTarget();
            }
        }));
    }

}
