/*
 * Holds one friend's record: identity and contact strings, counts, battery, status and times, plus
 * a choosed flag. Every field has a getter and a setter that store and return it as is.
 */
package com.fensarel.lbsguard.app.net.bean;

public class FriendBean extends BaseBean {
    private int imageIndex;
    /**
     * createTime and lastTime are longs, and no unit is fixed here.
     */
    private long createTime;
    private String friendName;
    private String friendPhone;
    private String friendUserId;
    private int installAppNum;//安装应用个数
    private int completeAgreeNum;//完成约定个数
    /**
     * It is stored as given; nothing keeps it within a percentage range.
     */
    private int battery;//电量
    private int status;//在线状态
    private long lastTime;//最近一次时间
    /**
     * choosed starts false and changes only through its setter; the ten-argument constructor
     * leaves it untouched.
     */
    private boolean choosed = false;

    /**
     * This constructor leaves the ints and longs at 0 and the strings at null. Declaring it keeps
     * no-argument creation available next to the full constructor.
     */
    public FriendBean() {
    }

    /**
     * Takes every field except choosed, in the order the fields are declared. Callers must keep
     * that order, because neighbouring arguments such as installAppNum, completeAgreeNum, battery
     * and status share the int type, so a swap still compiles.
     */
    public FriendBean(int imageIndex, long createTime, String friendName, String friendPhone, String friendUserId, int installAppNum, int completeAgreeNum, int battery, int status, long lastTime) {
        this.imageIndex = imageIndex;
        this.createTime = createTime;
        this.friendName = friendName;
        this.friendPhone = friendPhone;
        this.friendUserId = friendUserId;
        this.installAppNum = installAppNum;
        this.completeAgreeNum = completeAgreeNum;
        this.battery = battery;
        this.status = status;
        this.lastTime = lastTime;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendPhone() {
        return friendPhone;
    }

    public void setFriendPhone(String friendPhone) {
        this.friendPhone = friendPhone;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public int getInstallAppNum() {
        return installAppNum;
    }

    public void setInstallAppNum(int installAppNum) {
        this.installAppNum = installAppNum;
    }

    public int getCompleteAgreeNum() {
        return completeAgreeNum;
    }

    public void setCompleteAgreeNum(int completeAgreeNum) {
        this.completeAgreeNum = completeAgreeNum;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
