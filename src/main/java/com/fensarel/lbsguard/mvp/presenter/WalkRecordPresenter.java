/*
 * Fetches step records from the backend and delivers them to the view as a list of StepBean with
 * Message code 0.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.StepBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WalkRecordPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public WalkRecordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Posts an empty body; valid data is parsed as a JSON array and sent as message.obj, while
     * data that DataUtils rejects sends nothing.
     */
    public void fetchWalkSteps(Message message) {
        HttpApi.postWithAuthPackage("https://api.backend.example/child/walksteps", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (DataUtils.isValid(response.getData())) {
                    List<StepBean> steps = JSON.parseArray(response.getData(), StepBean.class);
                    message.what = 0;
                    message.obj = steps;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Failures go to showMessage rather than showError, unlike UserDeletePresenter;
                // the model's generic error text is used when the server sends none.
                message.getTarget().showMessage(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
            }
        }));
    }
}
