/*
 * A plain data holder for one agreement with a getter and setter per field. Nothing that is set is
 * checked, so an int code outside the listed values is kept as it is.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * 约定 (agreement); times are in ms.
 */
public class AppTimeAppointBean extends BaseBean {
    private String id;
    private String deviceName;
    // 1 口头约定, 2 软件时间约定, 3 约定计划
    private int appointType;
    private long appTime;
    private String appName;
    // 1 运动, 2 阅读, 3 学习
    private int planType;
    private long startTime;
    /**
     * The report count is kept apart from feedBackInfo, which holds a single InformationBean; this
     * class does not tie the two together.
     */
    private int feedBackCount;
    private InformationBean feedBackInfo;
    private long makeTime;
    private String appointContent;
    private String photoUri;
    // 1 进行中, 2 已完成
    private int appointState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public long getAppTime() {
        return appTime;
    }

    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getFeedBackCount() {
        return feedBackCount;
    }

    public void setFeedBackCount(int feedBackCount) {
        this.feedBackCount = feedBackCount;
    }

    public InformationBean getFeedBackInfo() {
        return feedBackInfo;
    }

    public void setFeedBackInfo(InformationBean feedBackInfo) {
        this.feedBackInfo = feedBackInfo;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public String getAppointContent() {
        return appointContent;
    }

    public void setAppointContent(String appointContent) {
        this.appointContent = appointContent;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public int getAppointState() {
        return appointState;
    }

    public void setAppointState(int appointState) {
        this.appointState = appointState;
    }
}
