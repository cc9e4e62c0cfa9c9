/*
 * Loads the home-page info for the app-management view and forwards logout to the repository.
 * loadHomepageInfo posts an empty body through HttpApi's authenticated post. On success it pulls
 * the applicationLimitList field out of the returned data object, parses it into AppBean items,
 * and delivers them in message.obj with what set to 1.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.AppBean;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 应用管理控制层
 */
public class AppManagePresenter extends BasePresenter<GlobalRepository> {


    private RxErrorHandler errorHandler;

    public AppManagePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }


    /**
     * 查询首页信息
     */
    public void loadHomepageInfo(final Message message) {
        HttpApi.postWithAuthPackage("https://api.service.example/child/homepageinfo", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onFailure(int code, String jsonStr) {
                // A failure without body text is dropped without showing anything.
                if (!TextUtils.isEmpty(jsonStr)) {
                    message.getTarget().showMessage(jsonStr);
                }
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Data that fails DataUtils.isValid means the message is never dispatched.
                if (DataUtils.isValid(baseBean.getData())) {
                    //将获取的信息做处理
                    String json = String.valueOf(JSONObject.parseObject(baseBean.getData()).get("applicationLimitList"));
                    List<AppBean> appBeans = JSONObject.parseArray(json, AppBean.class);
                    message.what = 1;
                    message.obj = appBeans;
                    message.handleMessageToTarget();
                }
            }
        }));
    }

    /**
     * 退出
     */
    public void logout() {
        model.logout();
    }
}
