/*
 * Drives app start-up from the splash screen and tells the view where to go through the Message
 * codes 0, 2 and 3. requestPermissionsOrStart either asks for missing permissions or calls
 * startFlow. startFlow initialises IM, channel, analytics and push, then calls fetchConfig.
 * fetchConfig stores the server config; a logged-in user then goes through fetchUserInfoAndGo,
 * which sends 0, and a logged-out user goes through navigateAfterDelay, which sends 2 after two
 * seconds. Any config or user failure sends 3. loginIm is separate: it fetches encrypted IM
 * credentials, decrypts them and signs the chat client in.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.PrefsHelper;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.crypto.CryptoUtils;
import com.fensarel.lbsguard.app.common.EventLogger;
import com.fensarel.lbsguard.app.net.ChannelHelper;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.ImChatInfo;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SplashPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;
    /**
     * Checked by hasMissingPermission and passed as-is to ActivityCompat.requestPermissions in
     * requestPermissionsOrStart.
     */
    private String[] permissions = {"", ""};//权限数组

    public SplashPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * ChannelHelper.init runs before UMConfigure.init reads ChannelHelper.getChannel. The
     * first-open flag is cleared inside the first branch, so that branch runs only while
     * APP_FIRST_OPEN is unset or true.
     */
    public void startFlow(Message message) {
        LbsApp.initIM();
        saveOaid();
        ChannelHelper.init();
        if (isFirstOpen()) {
            EventLogger.logEvent("", "", null);
            EventLogger.logEvent("", "");
            markFirstOpenDone();
        } else {
            EventLogger.logEvent("", "");
        }
        EventLogger.logEvent("", "");
        UMConfigure.init(LbsApp.getInstance(), null, ChannelHelper.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        LbsApp.initPush();

        // Called last, so every step above has run before any navigation message can be sent.
        fetchConfig(message);
    }

    /**
     * Waits two seconds, then picks the code from the login state at the moment the timer fires: 2
     * when logged out, 0 when logged in. Errors in the timer stream go to errorHandler through
     * ErrorHandleSubscriber.
     */
    private void navigateAfterDelay(Message message) {
        Observable
                .timer(2, TimeUnit.SECONDS)
                .subscribe(new ErrorHandleSubscriber<Long>(errorHandler) {
                    @Override
                    public void onNext(Long l) {
                        if (!model.isLogin()) {
                            message.what = 2;
                        } else {
                            message.what = 0;
                        }
                        message.handleMessageToTarget();
                    }
                });
    }


    public boolean hasAgreedPrivacy() {
        return model.isAgreePrivacy();
    }

    public void agreePrivacy() {
        model.saveAgreePrivacy();
    }

    /**
     * Every failure path ends in what 3: invalid data, a parse exception, a server or network
     * error, or an exception thrown while starting the request.
     */
    private void fetchConfig(Message message) {
        try {
            HttpApi.postEncrypted("https://api.backend.example/config/configinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
                @Override
                public void onSuccess(BaseBean response) {
                    try {
                        if (DataUtils.isValid(response.getData())) {
                            ConfigBean bean = JSON.parseObject(response.getData(), ConfigBean.class);
                            // An empty wechat id leaves AppConstants.WECHAT_APP_ID with the value
                            // it already had.
                            if (!TextUtils.isEmpty(bean.getWechatId())) {
                                AppConstants.WECHAT_APP_ID = bean.getWechatId();
                            }
                            PrefsHelper.put(LbsApp.getInstance(), "sp_key_config", bean);

                            // Logged-in users move on as soon as their user record loads;
                            // logged-out users wait the fixed two seconds instead.
                            if (model.isLogin()) {
                                fetchUserInfoAndGo(message);
                            } else {
                                navigateAfterDelay(message);
                            }
                        } else {
                            message.what = 3;
                            message.handleMessageToTarget();
                        }
                    } catch (Throwable e) {
                        message.what = 3;
                        message.handleMessageToTarget();
                    }
                }

                @Override
                public void onError(int code, String errorMessage) {
                    message.what = 3;
                    message.handleMessageToTarget();
                }
            }));
        } catch (Throwable throwable) {
            message.what = 3;
            message.handleMessageToTarget();
        }
    }

    /**
     * Defaults to true when the key has never been written, so a fresh install counts as a first
     * open.
     */
    public boolean isFirstOpen() {
        return PrefsHelper.getBoolean(LbsApp.getContext(), "APP_FIRST_OPEN", true);
    }

    public void markFirstOpenDone() {
        PrefsHelper.put(LbsApp.getContext(), "APP_FIRST_OPEN", false);
    }

    public void saveOaid() {
        model.saveOAID();

    }

    /**
     * Returns true at the first entry that names a permission not yet granted; an empty array
     * gives false.
     */
    public boolean hasMissingPermission(String[] permissions, Context context) {
        for (String permission : permissions) {
            // an unnamed permission cannot be asked for: ActivityCompat refuses empty names
            if (!TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissionsOrStart(Message message, Activity activity) {
        // Stored in seconds, matching the seconds computed in the comparison below.
        long requestTime = PrefsHelper.getLong(activity, "sp_key_request_app_permission_time");

        // ask again at most once every two days (172800 seconds)
        if (hasMissingPermission(permissions, activity) && System.currentTimeMillis() / 1000 - requestTime >= 172800L) {
            // The time is saved before the dialog appears, so a denied or dismissed request still
            // waits the full interval; for example, a request at 1000 s blocks asking again until
            // 173800 s.
            PrefsHelper.put(activity, "sp_key_request_app_permission_time", System.currentTimeMillis() / 1000);
            final int requestCode = 100;
            // Only the system dialog starts here; this branch does not call startFlow, so this
            // method sends the view no message.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            startFlow(message);
        }
    }

    /**
     * On valid user data it stores the record, device id, parent id and VIP flag, then sends 0;
     * null or invalid data and request errors send 3.
     */
    public void fetchUserInfoAndGo(Message message) {
        HttpApi.postWithAuth("https://api.backend.example/child/userinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response != null && DataUtils.isValid(response.getData())) {
                    UserBean bean = JSON.parseObject(response.getData(), UserBean.class);
                    PrefsHelper.put(LbsApp.getContext(), "USER_DATA", bean);

                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_id", bean.getUserDeviceId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_parents_id", bean.getUserId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_is_vip", bean.getIsVip() == 1);

                    message.what = 0;
                    message.handleMessageToTarget();
                } else {
                    message.what = 3;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String errMessage) {
                message.what = 3;
                message.handleMessageToTarget();
            }
        }));
    }

    // 登录环信
    public void loginIm() {
        Map<String, Object> params = new HashMap<>();
        params.put("", PrefsHelper.getString(LbsApp.getContext(), "sp_key_user_parents_id"));
        params.put("toUserType", 1);

        // Reads the parent id that the user-info requests store under sp_key_user_parents_id; the
        // IM username and password in the response arrive encrypted.
        HttpApi.postWithAuthPackage("https://api.backend.example/huanxin/getImChatInfo", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response != null && !TextUtils.isEmpty(response.getData())) {
                    ImChatInfo info = JSONObject.parseObject(response.getData(), ImChatInfo.class);
                    // A decryption failure is only printed, so no login is attempted and nothing
                    // reaches the view; request errors are ignored as well.
                    try {
                        loginEaseMob(CryptoUtils.decrypt(info.getFromImUsername(), CryptoUtils.getKey()),
                                CryptoUtils.decrypt(info.getFromImPassword(), CryptoUtils.getKey()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(int code, String errMessage) {

            }
        }));
    }


    /**
     * Logs out of any current chat session before logging in with the decrypted credentials; the
     * outcome is only written to the log and nothing is sent to the view.
     */
    private void loginEaseMob(String username, String password) {
        EMClient.getInstance().logout(false);
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e(tag, "onSuccess: " );
            }

            @Override
            public void onError(int code, String message) {
                Log.e(tag, "onError: " );
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }
}
