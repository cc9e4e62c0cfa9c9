/*
 * Posts a device password to the add-device endpoint, then loads the user profile and logs in to
 * the EMClient chat SDK. addDevice drives the chain: on success it saves the login flag, stores
 * the returned token and calls loadUserInfo. loadUserInfo caches the profile fields in
 * preferences, starts loadImChatInfo and reports to the view. loadImChatInfo reads back the parent
 * id that loadUserInfo just stored, so it must run after those writes; it decrypts the chat
 * credentials and hands them to loginEmClient. Results reach the view through the shared Message:
 * what 1 means the profile loaded, and what 0 means an empty password or a failed or empty profile
 * fetch.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.PermissionUtils;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.ImChatInfo;
import com.fensarel.lbsguard.mvp.ui.activity.MyCaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class BindLoginPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;
    /**
     * Supplied by the caller and passed, with errorHandler and the permissions array, to
     * PermissionUtils when the camera is requested.
     */
    private RxPermissions permissionHelper;
    /**
     * The only permission requested before the scanner screen is opened.
     */
    private String[] permissions = {Manifest.permission.CAMERA};

    public BindLoginPresenter(AppComponent appComponent, RxPermissions permissionHelper) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestCameraPermission passes this field on, so after onDestroy it hands
        // PermissionUtils a null handler.
        this.errorHandler = null;
    }

    public void addDevice(final Message message, String devicePass) {
        // An empty or null password never reaches the network; the else branch reports what 0 at
        // once.
        if (!TextUtils.isEmpty(devicePass)) {
            Map<String, Object> params = new HashMap<>();
            params.put("passWord", devicePass);
            HttpApi.postWithAuthPackage("https://api.service.example/child/adddevice", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
                @Override
                public void onSuccess(BaseBean response) {
                    // The login flag and the token are both saved before loadUserInfo starts, so
                    // that follow-up request is issued only after both writes.
                    model.saveLogin(true);
                    TokenManager.setToken(JSON.parseObject(response.getData(), TokenBean.class));
                    loadUserInfo(message);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Falls back to the repository's generic error text when the server sends
                    // none; no what code is sent, so the view gets only this text.
                    message.getTarget().showMessage(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
                }
            }));
        } else {
            message.what = 0;
            message.handleMessageToTarget();
        }
    }

    public void requestCameraPermission(final Activity activity) {
        PermissionUtils.requestPermissions(new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(activity, MyCaptureActivity.class);
                // The activity has to match request code 596 in onActivityResult to pick out the
                // result of this screen.
                activity.startActivityForResult(intent, 596);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Denial and never-ask-again denial both only show a toast; the scanner is not
                // opened.
                ToastUtils.showShort("");
            }

            @Override
            public void onNeverAskAgain(List<String> neverAskPermissions) {
                ToastUtils.showShort("");
            }
        }, permissionHelper, errorHandler, permissions);
    }

    public void loadUserInfo(final Message message) {
        HttpApi.postWithAuth("https://api.service.example/child/userinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // A null response and data rejected by DataUtils.isValid both fall to the what 0
                // branch.
                if (null != response && DataUtils.isValid(response.getData())) {
                    UserBean userBean = JSON.parseObject(response.getData(), UserBean.class);
                    // Caches the whole bean plus three separate keys; loadImChatInfo reads the
                    // parent id back from sp_key_user_parents_id.
                    PrefsHelper.put(LbsApp.getContext(), "USER_DATA", userBean);
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserDeviceId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_parents_id", userBean.getUserId());
                    // Stored as a boolean: an isVip of 1 becomes true, and any other value, such
                    // as 0 or 2, becomes false.
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_is_vip", userBean.getIsVip() == 1);
                    // Started before the view is told of success and not waited for, so what 1 can
                    // arrive while the chat login is still pending or after it has failed.
                    loadImChatInfo();
                    message.what = 1;
                    message.handleMessageToTarget();
                } else {
                    message.what = 0;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Network errors report what 0, the same code as an empty password or an invalid
                // profile, so the view cannot tell these cases apart.
                message.what = 0;
                message.handleMessageToTarget();
            }
        }));
    }

    /**
     * 拉取监护人聊天信息以登录环信
     */
    private void loadImChatInfo() {
        Map<String, Object> params = new HashMap<>();
        // Reads the parent id written by loadUserInfo, so calling this before that write sends
        // whatever value was stored earlier.
        params.put("", PrefsHelper.getObject(LbsApp.getContext(), "sp_key_user_parents_id"));
        params.put("toUserType", 1);
        HttpApi.postWithAuthPackage("https://api.service.example/huanxin/getImChatInfo", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // Empty data skips the chat login without notice, and onError below does nothing
                // either.
                if (null != response && !TextUtils.isEmpty(response.getData())) {
                    ImChatInfo chatInfo = JSONObject.parseObject(response.getData(), ImChatInfo.class);
                    try {
                        // Both fields are decrypted with the same key from CryptoUtils; any
                        // exception here, including one from loginEmClient, is printed and
                        // swallowed, and the view is never told.
                        String username = CryptoUtils.decrypt(chatInfo.getFromImUsername(),
                                CryptoUtils.getKey());
                        String password = CryptoUtils.decrypt(chatInfo.getFromImPassword(),
                                CryptoUtils.getKey());
                        loginEmClient(username, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        }));
    }

    private void loginEmClient(String username, String password) {
        // Logs out any existing session before logging in with the new credentials; the login
        // callbacks are empty, so neither success nor failure is reported.
        EMClient.getInstance().logout(false);
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

}
