/*
 * Creates an agreement of a given type on the server through a multipart upload and shows a
 * loading state while the request runs. Every request carries the common fields plus the user and
 * device ids from the repository, and the extra fields depend on agreementType. On success the
 * loader is hidden and what 1 is sent; on failure an error message is shown, the loader is hidden,
 * and no Message is sent.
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

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MakeAppointPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public MakeAppointPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void createAppointment(final Message message, final int agreementType, String content, File file, long duration, String applicationName, int limitPlan, long limitDate) {
        // Shown before the request, so each callback path must hide it, and both onSuccess and
        // onError do.
        message.getTarget().showLoading();
        HttpParams params = new HttpParams();
        params.put("agreementType", agreementType, new boolean[0]);
        params.put("content", content, new boolean[0]);
        // userId is filled from getUserParentsId and userDeviceId from getUserId.
        params.put("userId", model.getUserParentsId(), new boolean[0]);
        params.put("userDeviceId", model.getUserId(), new boolean[0]);
        if (null != file){
            params.put("file", file);
        }
        // Type 2 adds duration and applicationName, and type 3 adds planType and startTime; any
        // other type ignores those arguments, so type 1, for example, sends only content, the ids
        // and the optional file.
        if (agreementType == 2){
            params.put("duration", duration, new boolean[0]);
            params.put("applicationName", applicationName, new boolean[0]);
        } else if (agreementType == 3){
            params.put("planType", limitPlan, new boolean[0]);
            params.put("startTime", limitDate, new boolean[0]);
        }
        HttpApi.uploadQuery("https://api.service.example/agreement/addagreement", params, new FileCallback(new FileCallback.FileCallbackListener() {
            @Override
            public void onSuccess(BaseBean response) {
                message.getTarget().hideLoading();
                message.what = 1;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                message.getTarget().showMessage(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
                message.getTarget().hideLoading();
            }
        }));
    }

}
