/*
 * Groups the data for one home-page load: an AppTimeAppointBean, a StepBean, a list of AppBean
 * limits, a TimeOutBean and an update time, each with plain accessors.
 */
package com.fensarel.lbsguard.app.net.bean;

import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.TimeOutBean;

import java.util.List;

public class HomePageBean extends BaseBean {

    AppTimeAppointBean agreement;//约定
    StepBean userDeviceSteps;//步数

    /**
     * The getter returns this same list object, so a caller's changes show up in the bean; the
     * list stays null until set.
     */
    List<AppBean> applicationLimitList;//应用限制列表
    TimeOutBean applicationTimeOut;//限时开放时间
    /**
     * updateTime is a long that starts at 0; the object fields start at null, so callers must
     * check them before use.
     */
    long updateTime;

    public void setAgreement(AppTimeAppointBean agreement) {
        this.agreement = agreement;
    }

    public void setUserDeviceSteps(StepBean userDeviceSteps) {
        this.userDeviceSteps = userDeviceSteps;
    }

    public void setApplicationLimitList(List<AppBean> applicationLimitList) {
        this.applicationLimitList = applicationLimitList;
    }

    public void setApplicationTimeOut(TimeOutBean applicationTimeOut) {
        this.applicationTimeOut = applicationTimeOut;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public StepBean getUserDeviceSteps() {
        return userDeviceSteps;
    }

    public AppTimeAppointBean getAgreement() {
        return agreement;
    }

    public List<AppBean> getApplicationLimitList() {
        return applicationLimitList;
    }

    public TimeOutBean getApplicationTimeOut() {
        return applicationTimeOut;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
