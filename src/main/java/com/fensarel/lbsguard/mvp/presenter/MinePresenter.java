/*
 * Fetches the signed-in user's profile, caches it in preferences and hands the bean to the view.
 * loadUserInfo writes the full bean and the device id, parent id and VIP flag under separate keys,
 * then sends what 1 with the bean as obj. getCurrentUser reads the repository's copy and never
 * returns null.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MinePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MinePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    public void loadUserInfo(final Message message) {
        HttpApi.postWithAuth("https://api.service.example/child/userinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // Invalid data sends no Message and errors only show a toast, so the view hears
                // back only on success.
                if (DataUtils.isValid(response.getData())) {
                    UserBean userBean = JSON.parseObject(response.getData(), UserBean.class);
                    PrefsHelper.put(LbsApp.getContext(), "USER_DATA", userBean);
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_id", userBean.getUserDeviceId());
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_parents_id", userBean.getUserId());
                    // An isVip of 1 is stored as true, and every other value as false.
                    PrefsHelper.put(LbsApp.getContext(), "sp_key_user_is_vip", userBean.getIsVip() == 1);
                    message.what = 1;
                    message.obj = userBean;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort("");
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public UserBean getCurrentUser() {
        // Falls back to a new, empty UserBean when the repository has none, so callers can read
        // fields without a null check.
        return model.getUser() == null ? new UserBean() : model.getUser();
    }

}
