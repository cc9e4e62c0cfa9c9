/*
 * An immutable contact row: an int icon id, a name and a phone number, all set through the
 * constructor with no setters.
 */
package com.fensarel.lbsguard.app.net.bean;

public class ContactBean extends BaseBean {
    private int iconId;
    private String name;
    private String phone;

    public ContactBean(int iconId, String name, String phone) {
        this.iconId = iconId;
        this.name = name;
        this.phone = phone;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
