/*
 * A family member's remark and phone as a mutable bean whose setters fastjson can fill. It also
 * inherits the envelope fields.
 */
package com.fensarel.lbsguard.app.net.bean;

public class FamilyBean extends BaseBean {
    private String remark;
    private String phone;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
