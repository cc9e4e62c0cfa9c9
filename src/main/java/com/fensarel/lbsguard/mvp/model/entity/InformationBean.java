/*
 * Holds one feedback entry as plain fields with paired getters and setters, and serializes through
 * BaseBean's Gson-based toJson.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * 信息bean
 */
public class InformationBean extends BaseBean {
    // 反馈id
    private int id;
    // 约束id
    private long agreementId;
    // 操作人id
    private long operatorId;
    // 设备名称
    private String deviceName;
    // 反馈内容
    private String feedbackContent;
    // 反馈时间
    private Long createTime;
    // 图片链接
    private String photoUrl;

    public void setAgreementId(long agreementId) {
        this.agreementId = agreementId;
    }

    public long getAgreementId() {
        return agreementId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    /**
     * createTime is a boxed Long, so unlike the primitive fields it can stay null; a caller that
     * unboxes getCreateTime's result while it is unset gets a NullPointerException.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * id is an int while agreementId and operatorId are longs, so an id beyond int range can't be
     * stored here.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
