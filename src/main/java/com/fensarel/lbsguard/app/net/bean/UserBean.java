/*
 * Plain fields with getters and setters, filled as a bean. Values are stored as received with no
 * checks, and the class also inherits the envelope fields code, msg and data.
 */
package com.fensarel.lbsguard.app.net.bean;

/**
 * The bound child device and its parent, as child/userinfo returns them.
 */
public class UserBean extends BaseBean {
    private String name;
    /**
     * userDeviceId and userId are text identifiers, kept as strings without parsing.
     */
    private String userDeviceId;
    private String userId;//家长id
    /**
     * An int, not a boolean, so it holds whatever number arrives and callers compare it as a
     * number.
     */
    private int isVip;
    /**
     * Two separate counts; no total is stored, so any total means adding them.
     */
    private int completeAgreeNum;
    private int inCompleteAgreeNum;
    private String parentDeviceName;
    private int dateNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getCompleteAgreeNum() {
        return completeAgreeNum;
    }

    public void setCompleteAgreeNum(int completeAgreeNum) {
        this.completeAgreeNum = completeAgreeNum;
    }

    public int getInCompleteAgreeNum() {
        return inCompleteAgreeNum;
    }

    public void setInCompleteAgreeNum(int inCompleteAgreeNum) {
        this.inCompleteAgreeNum = inCompleteAgreeNum;
    }

    public String getParentDeviceName() {
        return parentDeviceName;
    }

    public void setParentDeviceName(String parentDeviceName) {
        this.parentDeviceName = parentDeviceName;
    }

    public int getDateNum() {
        return dateNum;
    }

    public void setDateNum(int dateNum) {
        this.dateNum = dateNum;
    }
}
