/*
 * Sorts each finished request into success or failure for a ResponseListener.
 */
package com.fensarel.lbsguard.app.net;

import com.alibaba.fastjson.JSON;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * Reads the response envelope {"code", "msg", "data"} into a BaseBean. Code 200 goes to onSuccess;
 * any other code, an unreadable body, an HTTP error or no response goes to onFailure (which by
 * default calls onError).
 */
public class ResponseCallback implements Callback {
    private static final int CODE_SUCCESS = 200;

    private final ResponseListener listener;

    public ResponseCallback(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response response) {
        BaseBean bean;
        try {
            // A parse exception is treated like an empty body: both end in onFailure with the HTTP
            // status code and an empty message.
            bean = JSON.parseObject(response.body(), BaseBean.class);
        } catch (Exception e) {
            bean = null;
        }
        if (bean == null) {
            listener.onFailure(response.code(), "");
        } else if (bean.getCode() == CODE_SUCCESS) {
            listener.onSuccess(bean);
        } else {
            // Example: a body whose code is 401 and msg is expired gives onFailure(401,
            // "expired"), whatever the HTTP status was.
            listener.onFailure(bean.getCode(), bean.getMsg());
        }
    }

    @Override
    public void onError(Response response) {
        // With no response at all, the code is -1.
        listener.onFailure(response == null ? -1 : response.code(), "");
    }

    public interface ResponseListener {
        void onSuccess(BaseBean response);

        default void onError(int code, String msg) {
        }

        /**
         * A listener that overrides onFailure bypasses onError. One that overrides neither ignores
         * failures.
         */
        default void onFailure(int code, String msg) {
            onError(code, msg);
        }
    }
}
