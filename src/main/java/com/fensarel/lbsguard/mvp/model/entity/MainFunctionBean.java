/*
 * Describes one entry of the home-screen function list as a display name, an icon resource id and
 * a Class object, all fixed by the single constructor and changeable later through setters. It is
 * Serializable but has no BaseBean JSON helpers.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

/**
 * 首页功能列表的bean
 */
public class MainFunctionBean implements Serializable {
    private String funName;
    private int iconRid;
    private Class<?> aClass;

    public MainFunctionBean(String funName, int iconRid, Class<?> aClass) {
        this.funName = funName;
        this.iconRid = iconRid;
        this.aClass = aClass;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public int getIconRid() {
        return iconRid;
    }

    public void setIconRid(int iconRid) {
        this.iconRid = iconRid;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }
}
