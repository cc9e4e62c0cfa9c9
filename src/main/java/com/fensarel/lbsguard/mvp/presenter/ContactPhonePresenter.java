/*
 * Loads, adds and removes family call contacts on the server and reports each result to the view
 * through a Message. Each call posts JSON with postWithAuthPackage, and on valid data sets what to
 * tell the view which list change to make: 0 carries the full FamilyBean list, 1 a new
 * ContactBean, and 2 the index of the entry to drop. deleteContact posts to the same endpoint as
 * addContact and differs only in fixing status at 0 and in the result it reports. Data that fails
 * DataUtils.isValid sends nothing to the view.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.DataUtils;
import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ContactBean;
import com.fensarel.lbsguard.app.net.bean.FamilyBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ContactPhonePresenter extends BasePresenter<GlobalRepository> {
    private RxErrorHandler errorHandler;

    public ContactPhonePresenter(AppComponent appComponent, RxPermissions permissionHelper) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
        this.errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadFamilyContacts(final Message message) {
        HttpApi.postWithAuthPackage("https://api.service.example/child/familycall", "", new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                // When the data fails DataUtils.isValid no Message is sent, so the view is not
                // notified.
                if (DataUtils.isValid(response.getData())) {
                    List<FamilyBean> families = JSONObject.parseArray(response.getData(), FamilyBean.class);
                    message.what = 0;
                    message.obj = families;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                message.getTarget().showMessage(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
            }
        }));
    }

    public void addContact(final Message message, final int index, final String name, final String phone, final int status) {
        // The name is sent as the remark field, and status is passed through as given.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("remark", name);
        params.put("status", status);
        HttpApi.postWithAuthPackage("https://api.service.example/child/addcall", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (DataUtils.isValid(response.getData())) {
                    // The avatar is picked by index from AppConstants.USER_AVATAR_RES, so index
                    // must lie within that array or this throws inside the callback; for example,
                    // index 2 takes the third avatar resource.
                    ContactBean contactBean = new ContactBean(AppConstants.USER_AVATAR_RES[index], name, phone);
                    message.what = 1;
                    message.obj = contactBean;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Failure only shows a toast; the view receives no Message.
                ToastUtils.showShort("");
            }
        }));
    }

    public void deleteContact(final Message message, final int index, String name, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("remark", name);
        params.put("status", 0);
        HttpApi.postWithAuthPackage("https://api.service.example/child/addcall", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.ResponseListener() {
            @Override
            public void onSuccess(BaseBean response) {
                if (DataUtils.isValid(response.getData())) {
                    message.what = 2;
                    // The index is passed back unchanged so the view can remove the row at that
                    // position.
                    message.obj = index;
                    message.handleMessageToTarget();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort("");
            }
        }));
    }

}
