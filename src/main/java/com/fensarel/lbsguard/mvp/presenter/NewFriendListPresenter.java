/*
 * Handles the backend requests behind the user, nickname and home-page views, and reports each
 * result to the view through the Message the caller passes in. Each request posts through HttpApi.
 * Its ResponseCallback fills message.what and message.obj and then calls handleMessageToTarget.
 * The codes used here are 0 for a saved nickname, 1 for home-page data and 5 for fresh user info.
 * The user-info requests also write the parsed UserBean, its ids and its VIP flag into PrefsHelper
 * storage.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.HomePageBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewFriendListPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;
    private RxPermissions permissionHelper;


    public NewFriendListPresenter(AppComponent appComponent, RxPermissions permissionHelper) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.permissionHelper = permissionHelper;
    }


    public boolean isVip() {
        return model.isVip();
    }

    public String getUserId() {
        return model.getUserId();
    }

    /**
     * Starts a user-info request, then returns whatever user the model holds when the return line
     * runs, which need not include that request's response; a new empty UserBean is returned
     * instead of null when the model has none.
     */
    public UserBean getUserInfo() {
        fetchUserInfo();
        return model.getUser() == null ? new UserBean() : model.getUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Sends userDeviceId and the new name as a JSON body; on success the view receives what 0 with
     * obj set to the name that was submitted, not a value read back from the server.
     */
    public void updateNickname(Message message, String userDeviceId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("userDeviceId", userDeviceId);
        params.put("name", name);
        HttpApi.postWithAuthPackage("https://api.backend.example/child/updatenickname", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                message.what = 0;
                message.obj = name;
                // Refreshes the stored user record so the stored copy can pick up the change; the
                // message below is delivered without waiting for that request.
                fetchUserInfo();
                message.getTarget().showError("");
                message.handleMessageToTarget();

            }

            @Override
            public void onError(int code, String errorMsg) {
                // An empty error text shows nothing, so the view gets no feedback at all for that
                // failure.
                if (!TextUtils.isEmpty(errorMsg)) {
                    message.getTarget().showError(errorMsg);
                }
            }
        }));
    }


    /**
     * 获取当前后台用户信息
     */
    public static void fetchUserInfo() {
        // Static, so it can be called without a presenter instance; it posts an empty body and
        // does nothing on failure, leaving stored values as they were.
        HttpApi.postWithAuth("https://api.backend.example/child/userinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // A null response or data that DataUtils rejects is ignored, so the prefs keep the
                // previous user.
                if (response != null && DataUtils.isValid(response.getData())) {
                    UserBean bean = JSON.parseObject(response.getData(), UserBean.class);
                    PrefsHelper.put(LbsApp.getContext(), "USER_DATA", bean);

                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_id", bean.getUserDeviceId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_parents_id", bean.getUserId());
                    // Stores true only when isVip equals exactly 1; for example, 0 or 2 both store
                    // false.
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_is_vip", bean.getIsVip() == 1);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }));
    }

    /**
     * retrife index basic info
     */
    public void fetchHomePage(Message message) {

        // On success with valid data the view gets what 1 and the parsed HomePageBean; invalid
        // data sends nothing and shows no error.
        HttpApi.postWithAuthPackage("https://api.backend.example/child/homepageinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (DataUtils.isValid(response.getData())) {
                    HomePageBean homeInfo = JSONObject.parseObject(response.getData(), HomePageBean.class);
                    message.what = 1;
                    message.obj = homeInfo;

                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    message.getTarget().showError(errorMsg);
                }
            }
        }));
    }

    /**
     * Makes the same request and writes the same prefs as fetchUserInfo, but also hands the parsed
     * UserBean to the view with what 5; invalid data and errors send nothing.
     */
    public void fetchUserInfoAndNotify(Message message) {
        HttpApi.postWithAuth("https://api.backend.example/child/userinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response != null && DataUtils.isValid(response.getData())) {
                    UserBean bean = JSON.parseObject(response.getData(), UserBean.class);
                    PrefsHelper.put(LbsApp.getContext(), "USER_DATA", bean);
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_id", bean.getUserDeviceId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_parents_id", bean.getUserId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_is_vip", bean.getIsVip() == 1);

                    message.what = 5;
                    message.obj = bean;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String errMessage) {

            }
        }));
    }
}
