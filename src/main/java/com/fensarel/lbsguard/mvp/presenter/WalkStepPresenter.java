/*
 * Fetches a walk-step list from a remote endpoint and hands it to the view through the caller's
 * Message. The constructor builds the GlobalRepository and keeps the app's error handler, which
 * onDestroy clears. requestSteps posts an empty body through HttpApi and returns at once. The
 * ResponseCallback listener later either fills what and obj on that same Message and sends it, or
 * asks the message's target to show an error text.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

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

public class WalkStepPresenter extends BasePresenter<GlobalRepository> {
    /**
     * Taken from the AppComponent at construction and set to null in onDestroy; requestSteps does
     * not read it.
     */
    private RxErrorHandler errorHandler;

    public WalkStepPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * The step list is delivered with what = 0 only when the response data is non-empty. On empty
     * data the message is never sent; a failure is shown as a message.
     */
    public void requestSteps(Message message) {
        // The result arrives asynchronously through the listener below, so the caller's Message
        // must stay usable until then.
        HttpApi.postWithAuthPackage("https://api.host.example/child/walksteps", "",
                new ResponseCallback(new ResponseCallback.ResponseListener() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        if (DataUtils.isValid(response.getData())) {
                            // Parses the data string as a JSON array of StepBean and logs the raw
                            // data under the tag "TAG".
                            List<StepBean> steps = JSON.parseArray(response.getData(), StepBean.class);
                            Log.d("TAG", "initStep: " + response.getData());
                            // The receiver tells the step list apart by what = 0, with the parsed
                            // list carried in obj.
                            message.what = 0;
                            message.obj = steps;
                            message.handleMessageToTarget();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        // Falls back to the repository's generic error text when the server
                        // message is null or empty, so a msg of "" shows model.getErrorMessage().
                        message.getTarget().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
                    }
                }));
    }
}
