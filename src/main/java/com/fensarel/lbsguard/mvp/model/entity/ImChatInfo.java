/*
 * Carries the sender's chat login name and password and the recipient's chat name; the class only
 * stores and returns them, and serialization comes from BaseBean.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * 聊天用信息
 */
public class ImChatInfo extends BaseBean {
    private String fromImUsername;

    private String fromImPassword;

    private String toImUsername;

    public String getFromImUsername() {
        return fromImUsername;
    }

    /**
     * The parameter is named userName, but it fills the sender field, not the recipient one.
     */
    public void setFromImUsername(String userName) {
        this.fromImUsername = userName;
    }

    public String getFromImPassword() {
        return fromImPassword;
    }

    public void setFromImPassword(String password) {
        this.fromImPassword = password;
    }

    public String getToImUsername() {
        return toImUsername;
    }

    public void setToImUsername(String toImUsername) {
        this.toImUsername = toImUsername;
    }
}
