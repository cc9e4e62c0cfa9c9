/*
 * Fields are set only in the constructor; the icon array is returned as held, so changes to it
 * alter this object.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * An installed app chosen for an agreement; the icon is held as bytes so it can travel in an Intent.
 */
public class AppInfo extends BaseBean {
    private String appName;
    private String packageName;
    private byte[] appIcon;

    public AppInfo(String appName, String packageName, byte[] appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public byte[] getAppIcon() {
        return appIcon;
    }
}
