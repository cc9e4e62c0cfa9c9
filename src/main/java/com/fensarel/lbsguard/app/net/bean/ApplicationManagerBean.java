/*
 * Holds one app's icon, name, package, count and time, all set through the constructor.
 */
package com.fensarel.lbsguard.app.net.bean;

/**
 * One row of the used-time card: mUsedCount is the share of the total in percent, musedTime the
 * used time in ms.
 */
public class ApplicationManagerBean extends BaseBean {
    private String appIcon;
    private String appName;
    private String packageName;
    private int mUsedCount;
    private long musedTime;

    /**
     * With no setters, each row keeps the values it was built with.
     */
    public ApplicationManagerBean(String appIcon, String appName, String packageName, int mUsedCount, long musedTime) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.packageName = packageName;
        this.mUsedCount = mUsedCount;
        this.musedTime = musedTime;
    }

    public String getAppName() {
        return appName;
    }

    public int getmUsedCount() {
        return mUsedCount;
    }

    public long getMusedTime() {
        return musedTime;
    }
}
