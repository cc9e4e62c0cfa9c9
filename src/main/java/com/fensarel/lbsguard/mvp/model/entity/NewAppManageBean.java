/*
 * list holds only the current page while num counts every rule, so the list can be shorter than
 * num; both stay null or 0 until set.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.List;

/**
 * One page of app rules; num is the total count.
 */
public class NewAppManageBean extends BaseBean {
    private List<NewAppManageListBean> list;
    private int num;

    public List<NewAppManageListBean> getList() {
        return list;
    }

    public void setList(List<NewAppManageListBean> list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
