/*
 * Holds one row of usage statistics: an id, an app address string, an app name, a usage time and a
 * whole-number percentage. The five-argument constructor sets them all, and the setters can change
 * them later.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

/**
 * 使用统计的bean
 */
public class UsingStatisticsBean implements Serializable {
    /*应用地址*/
    private String url;
    /*应用名字*/
    private String appName;
    /*使用时间*/
    private long time;
    /*百分比*/
    private int percent;

    private int id;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getAppName() {
        return appName;
    }

    public long getTime() {
        return time;
    }


    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The id comes first in the parameter list but is assigned last. percent is an int, so a
     * fractional share must be rounded or cut to a whole number before it is passed in.
     */
    public UsingStatisticsBean(int id, String url, String appName, long time, int percent) {
        this.url = url;
        this.appName = appName;
        this.time = time;
        this.percent = percent;
        this.id = id;
    }
}
