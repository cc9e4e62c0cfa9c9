/*
 * Holds one app's limit data (icon, name, limitType, total duration and used time), with a plain
 * getter and setter for each field and no checks.
 */
package com.fensarel.lbsguard.app.net.bean;

public class AppBean extends BaseBean {
    String appIcon;
    int limitType;
    long duration;//应用总时长
    String appName;
    /**
     * Nothing here keeps musedTime at or below duration; both start at 0.
     */
    long musedTime;//已用时长

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMusedTime(long musedTime) {
        this.musedTime = musedTime;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public int getLimitType() {
        return limitType;
    }

    public long getDuration() {
        return duration;
    }

    public String getAppName() {
        return appName;
    }

    public long getMusedTime() {
        return musedTime;
    }
}
