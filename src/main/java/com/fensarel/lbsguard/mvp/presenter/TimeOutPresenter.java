/*
 * Loads a list of time-out entries from the backend and hands them to the view through a Message
 * with what 0.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.TimeOutBean;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TimeOutPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public TimeOutPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void handle(Message message) {

    }

    /**
     * Posts an empty body; valid data is parsed as a JSON array of TimeOutBean objects and sent as
     * message.obj.
     */
    public void fetchTimeOutList(Message message) {
        HttpApi.postWithAuthPackage("https://api.backend.example/child/overtimelist", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // Data that DataUtils rejects sends nothing and shows no error, so the view
                // receives nothing for that response.
                if (DataUtils.isValid(response.getData())) {
                    List<TimeOutBean> timeOuts = JSONObject.parseArray(response.getData(), TimeOutBean.class);
                    message.what = 0;
                    message.obj = timeOuts;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Only a non-empty error text is shown; an empty one is dropped without any
                // fallback text.
                if (!TextUtils.isEmpty(errorMsg)) {
                    message.getTarget().showError(errorMsg);
                }
            }
        }));
    }
}
