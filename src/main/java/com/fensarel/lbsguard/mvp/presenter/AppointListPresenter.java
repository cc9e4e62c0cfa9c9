/*
 * Drives the agreement list screen: it reads VIP status and the user id from the repository,
 * builds the three filter tabs, pages agreements from the server and sends a new status for one
 * agreement. Both network methods post a JSON map through HttpApi's authenticated post and answer
 * through the caller's Message. loadAppointList dispatches one message for each response, whether
 * it fails, comes back empty or carries data. arg1 tells a first load from a load-more, and obj
 * holds either the parsed list or null.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aijiandu.child.R;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.AppointTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 约束列表控制层
 */
public class AppointListPresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public AppointListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }


    /**
     * 是否为会员
     */
    public boolean isVip() {
        return model.isVip();
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return model.getUserId();
    }

    /**
     * 修改约束状态
     */
    public void updateAppointStatus(final Message message, String agreementId, final int tabIndex) {
        // status is always sent as 2, whatever the agreement's current state; the tab index is
        // passed back unchanged in arg1 so the view can tell which tab the change came from.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("agreementId", agreementId);
        paramMap.put("status", 2);
        HttpApi.postWithAuthPackage("https://api.service.example/agreement/updateagreement", JSON.toJSONString(paramMap), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onFailure(int code, String jsonStr) {
                // Falls back to the repository's generic error text when the server sent none, so
                // some text is always shown; the Message itself is not dispatched on failure.
                message.getTarget().showMessage(TextUtils.isEmpty(jsonStr) ? model.getErrorMessage() : jsonStr);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Success ignores the response body entirely and only signals what 1 with the tab
                // index.
                message.what = 1;
                message.arg1 = tabIndex;
                message.handleMessageToTarget();
            }
        }));
    }

    /**
     * 加载约束信息
     */
    public void loadAppointList(final Message message, final FriendBean friendBean, int agreementStatus, final String lastId, int pageSize, final int messageType) {
        // friendBean and lastId must not be null: friendBean is read here, and every callback
        // calls lastId.equals. A lastId of "0" marks the first page.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userDeviceId", friendBean.getFriendUserId());
        paramMap.put("lastId", lastId);
        paramMap.put("agreementStatus", agreementStatus);
        paramMap.put("pageSize", pageSize);
        HttpApi.postWithAuthPackage("https://api.service.example/agreement/agreementList", JSON.toJSONString(paramMap), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onFailure(int code, String jsonStr) {
                // On failure obj is set to null and the message is still dispatched under
                // messageType, so the view gets a callback for failures too. For example, lastId
                // "0" gives arg1 0, and lastId "57" gives arg1 1.
                message.getTarget().showMessage(TextUtils.isEmpty(jsonStr) ? model.getErrorMessage() : jsonStr);
                message.obj = null;
                if (lastId.equals("0")) {
                    //首次加载
                    message.arg1 = 0;
                } else {
                    //加载更多
                    message.arg1 = 1;
                }

                message.what = messageType;
                message.handleMessageToTarget();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // A null bean or empty data is handled like the failure path: obj is null, but
                // what and arg1 are set exactly as on success.
                if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                    message.obj = null;
                    if (lastId.equals("0")) {
                        //首次加载
                        message.arg1 = 0;
                    } else {
                        //加载更多
                        message.arg1 = 1;
                    }
                    message.what = messageType;
                    message.handleMessageToTarget();
                } else {
                    // The data field is parsed directly as a JSON array of AppTimeAppointBean, and
                    // the resulting list goes in obj.
                    List<AppTimeAppointBean> appointBeans = JSONObject.parseArray(baseBean.getData(), AppTimeAppointBean.class);
                    message.obj = appointBeans;
                    if (lastId.equals("0")) {
                        //首次加载
                        message.arg1 = 0;
                    } else {
                        //加载更多
                        message.arg1 = 1;
                    }
                    message.what = messageType;
                    message.handleMessageToTarget();
                }
            }
        }));
    }


    /**
     * 约束类型选择的数据
     */
    public List<AppointTypeBean> getAppointTypes() {
        // Tab codes 0, 1 and 2 are paired with the all, processing and finished titles read from
        // string resources through the application context; a new list is built on each call.
        List<AppointTypeBean> appointTypeBeans = new ArrayList<>();
        appointTypeBeans.add(new AppointTypeBean(LbsApp.getContext().getString(R.string.all_appoint_title), 0));
        appointTypeBeans.add(new AppointTypeBean(LbsApp.getContext().getString(R.string.appoint_processing_title), 1));
        appointTypeBeans.add(new AppointTypeBean(LbsApp.getContext().getString(R.string.appoint_finish_title), 2));
        return appointTypeBeans;
    }
}
