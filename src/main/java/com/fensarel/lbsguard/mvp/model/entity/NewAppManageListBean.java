/*
 * Fields are plain values set through setters; the icon is held as a string.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * An app rule: limitType 1 总时长限制, 4 需审批; duration in seconds.
 */
public class NewAppManageListBean extends BaseBean {
    private String appIcon;
    private String appName;
    private int isEnable;
    /**
     * Values other than 1 and 4 are kept as they are.
     */
    private int limitType;
    /**
     * In seconds, so 5400 is 90 minutes; TimeFormatter.formatDuration takes ms, so multiply by
     * 1000 first.
     */
    private long duration;

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
