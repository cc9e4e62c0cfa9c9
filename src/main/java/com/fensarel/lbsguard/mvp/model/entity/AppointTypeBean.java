/*
 * The tab's label and state code are fixed by the constructor; only the selected flag changes,
 * starting as false.
 */
package com.fensarel.lbsguard.mvp.model.entity;

/**
 * 约定筛选类型 (a filter tab of the agreement list).
 */
public class AppointTypeBean extends BaseBean {
    private String appointName;
    private int state;
    private boolean select;

    public AppointTypeBean(String appointName, int state) {
        this.appointName = appointName;
        this.state = state;
    }

    public String getAppointName() {
        return appointName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
