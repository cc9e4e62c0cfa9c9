/*
 * Fetches the feedback list of one agreement and hands it to the view through the Message the
 * caller passes in. loadFeedbackList posts the agreement id as JSON through HttpApi's
 * authenticated post. The ResponseCallback listener then either shows the error text on the
 * message's target, or parses the data into a FeedbackBean, stores it in message.obj with what set
 * to 1, and dispatches the message.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.FeedbackBean;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 信息的控制层
 */
public class AllInformationPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public AllInformationPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * 查找信息
     */
    public void loadFeedbackList(final Message message, String agreementId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("agreementId", agreementId);
        // agreementId goes in as a string map entry, and the map is passed through JSON.toJSONString before
        // posting.
        HttpApi.postWithAuthPackage("https://api.service.example/agreement/feedbacklist", JSON.toJSONString(paramMap), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onFailure(int code, String jsonStr) {
                // An empty error body shows nothing, so such a failure leaves the view with no
                // notice and no dispatched message.
                if (!TextUtils.isEmpty(jsonStr)) {
                    message.getTarget().showMessage(jsonStr);
                }
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // When the data fails DataUtils.isValid, the message is never dispatched, so the
                // view gets no callback at all for that response.
                if (DataUtils.isValid(baseBean.getData())) {
                    FeedbackBean feedbackBean = JSON.parseObject(baseBean.getData(), FeedbackBean.class);
                    message.obj = feedbackBean;
                    message.what = 1;
                    message.handleMessageToTarget();
                }
            }
        }));
    }
}
