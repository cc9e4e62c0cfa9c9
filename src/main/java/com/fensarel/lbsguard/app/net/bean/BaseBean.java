/*
 * Plain fields with getters and setters, so fastjson can fill the envelope and every subclass
 * inherits code, msg and data.
 */
package com.fensarel.lbsguard.app.net.bean;

/**
 * The response envelope {"code": int, "msg": string, "data": any}; getData() is the JSON text of
 * "data" (null when it is absent or null). The app's beans extend it.
 */
public class BaseBean extends com.fensarel.lbsguard.mvp.model.entity.BaseBean {
    private int code;
    private String msg;
    /**
     * Kept as text, so turning the payload into a typed bean takes a second parse.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
