/*
 * Stores an app name, a timeout, a creation time and a limit type with plain setters and getters.
 * It has only the implicit no-argument constructor, and unlike AppTimeOutBean it neither extends
 * BaseBean nor implements Serializable.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * 超时时长的bean
 */
public class TimeOutBean {

    String appName;
    long timeOut;
    long createTime;
    int limitType;

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLimitType() {
        return limitType;
    }

    public String getAppName() {
        return appName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getTimeOut() {
        return timeOut;
    }
}
