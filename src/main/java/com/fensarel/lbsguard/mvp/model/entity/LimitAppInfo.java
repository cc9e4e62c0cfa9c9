/*
 * Describes one app's usage limit as an application id, a package name, a time value, a limit type
 * and a duration. All of them are mutable through setters that check nothing, and JSON output
 * comes from BaseBean.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * 限制的应用，也就是应用的使用时长信息
 */
public class LimitAppInfo extends BaseBean {

    String applicationId;

    String appPackageName;
    /*使用时间段*/
    long time;
    /*限制类型*/
    int limitType;

    long duration;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLimitType() {
        return limitType;
    }

    /**
     * The parameter is called type but sets limitType, and any int is accepted.
     */
    public void setLimitType(int type) {
        this.limitType = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
