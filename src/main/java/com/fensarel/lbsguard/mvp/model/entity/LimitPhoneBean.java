/*
 * Holds the phone-lock state: a status code, a limit length, an expiry, a password and the time
 * left before locking. It has plain accessors, and JSON output comes from BaseBean.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * 限制手机使用
 */
public class LimitPhoneBean extends BaseBean {

    // 锁定状态
    private int lockingStatus;
    //时长
    private long limitTime;
    // 截止时间
    private long lockingExpiration;
    // 限制密码
    private String password;
    // 距离锁定剩余时间
    private long lockingRemainingTime;


    /**
     * Leaves every number at zero and the password null.
     */
    public LimitPhoneBean() {
    }


    /**
     * Sets only the limit length and the status; expiry, password and remaining time keep their
     * defaults of zero and null until their setters run.
     */
    public LimitPhoneBean(long limitTime, int status) {
        this.limitTime = limitTime;
        this.lockingStatus = status;
    }


    public long getLockingRemainingTime() {
        return lockingRemainingTime;
    }

    public void setLockingRemainingTime(long lockingRemainingTime) {
        this.lockingRemainingTime = lockingRemainingTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getLockingExpiration() {
        return lockingExpiration;
    }

    public void setLockingExpiration(long lockingExpiration) {
        this.lockingExpiration = lockingExpiration;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public int getLockingStatus() {
        return lockingStatus;
    }

    public void setLockingStatus(int status) {
        this.lockingStatus = status;
    }
}
