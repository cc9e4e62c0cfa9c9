/*
 * Updates the supervising parent's nickname and then refreshes the cached profile.
 * updateParentNickname posts the device id and the name; on success it shows a message and starts
 * refreshUserInfo, which rewrites the cached bean and its device id, parent id and VIP keys.
 * updateParentNickname itself sends no Message, while completeWithSuccess sends what 0 without any
 * request.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MySupervisorPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MySupervisorPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Sends what 0 at once without any request, for callers that only need the view to take its
     * success path.
     */
    public void completeWithSuccess(Message message) {
        message.what = 0;
        message.handleMessageToTarget();
    }

    public void updateParentNickname(final Message message, String userDeviceId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("name", name);
        HttpApi.postWithAuthPackage("https://api.service.example/child/updateparentnickname", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // Shows a message and refreshes the profile but sends no Message, so the view's
                // message handling is not triggered for this request.
                message.getTarget().showMessage("");
                refreshUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // An error with empty text is ignored entirely.
                if (!TextUtils.isEmpty(errorMsg)){
                    message.getTarget().showMessage(errorMsg);
                }
            }
        }));
    }

    /**
     * 用户信息刷新
     */
    public static void refreshUserInfo() {
        // Static and independent of presenter state; on success with valid data it overwrites
        // USER_DATA and the three keys, while errors and invalid data leave them unchanged.
        HttpApi.postWithAuth("https://api.service.example/child/userinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (null != response && DataUtils.isValid(response.getData())) {
                    UserBean userBean = JSON.parseObject(response.getData(), UserBean.class);
                    PrefsHelper.put(LbsApp.getContext(), "USER_DATA", userBean);
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserDeviceId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_parents_id", userBean.getUserId());
                    // An isVip of 1 maps to true, and any other value to false.
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_is_vip", userBean.getIsVip() == 1);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        }));
    }

}
