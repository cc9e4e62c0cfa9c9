/*
 * Plain holder of six string values and one int level, each read and written through a get/set
 * pair, with no logic and no required call order.
 */
package com.fensarel.lbsguard.app.net.bean;

import com.fensarel.lbsguard.mvp.model.entity.BaseBean;

public class OnTimeConnExtraBean extends BaseBean {

    /**
     * These fields have no access modifier, so classes in this package can read or write them
     * directly, bypassing the setters.
     */
    String connId;
    String cmdKey;
    String phoneNum;
    String aiccUserId;
    String uId;
    /**
     * Reads as 0 until set, while the string fields read as null.
     */
    int lightLevel;
    String extraData;

    public String getConnId() {
        return connId;
    }

    public void setConnId(String connId) {
        this.connId = connId;
    }

    public String getCmdKey() {
        return cmdKey;
    }

    public void setCmdKey(String cmdKey) {
        this.cmdKey = cmdKey;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAiccUserId() {
        return aiccUserId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setAiccUserId(String aiccUserId) {
        this.aiccUserId = aiccUserId;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
