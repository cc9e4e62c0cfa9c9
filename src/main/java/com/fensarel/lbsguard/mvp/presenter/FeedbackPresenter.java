/*
 * Sends a feedback entry with optional attached files as a multipart upload and tells the view
 * whether it went through. The agreement id, device name and text go in as form fields, and the
 * view gets what 0 on success or an error message followed by what 1 on failure.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.FileCallback;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FeedbackPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public FeedbackPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void submitFeedback(final Message message, String agreementId, String name,
                               String content, List<File> files) {
        HttpParams params = new HttpParams();
        params.put("agreementId", agreementId, new boolean[0]);
        params.put("deviceName", name, new boolean[0]);
        params.put("feedbackContent", content, new boolean[0]);
        // Files are attached under the single key fileList only when the list is non-null and
        // non-empty; otherwise only the text fields are sent.
        if (files != null && files.size() > 0){
            params.putFileParams("fileList", files);
        }
        HttpApi.uploadQuery("https://api.service.example/agreement/feedback", params, new FileCallback(new FileCallback.FileCallbackListener() {
            @Override
            public void onSuccess(BaseBean response) {
                message.what = 0;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Shows the server's text, or the repository's default when that text is empty,
                // before reporting what 1, so the view sees the message first.
                message.getTarget().showMessage(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
                message.what = 1;
                message.handleMessageToTarget();
            }
        }));
    }

}
