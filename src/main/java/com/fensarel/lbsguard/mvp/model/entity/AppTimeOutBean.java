/*
 * Holds a time limit for one app as a package name, an integer limit type and a timeout value.
 * Callers set these all at once through the three-argument constructor, or one at a time after the
 * empty one, and JSON output comes from BaseBean.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AppTimeOutBean extends BaseBean {

    /*应用包名*/
    String appPackageName;
    /*使用类型*/
    int limitType;
    /*超时时间*/
    long timeOut;


    public AppTimeOutBean(String appPackageName, int limitType, long timeOut) {
        this.appPackageName = appPackageName;
        this.limitType = limitType;
        this.timeOut = timeOut;
    }

    /**
     * Leaves the package name null and both numbers at zero until the setters run.
     */
    public AppTimeOutBean() {
    }


    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }
}
