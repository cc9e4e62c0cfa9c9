/*
 * Two lists filled through setters, null until set; a day is stored as an eight-digit yyyyMMdd
 * number, not as epoch time.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.List;

/**
 * 约定的反馈: the days with reports (yyyyMMdd) and the reports.
 */
public class FeedbackBean extends BaseBean {
    private List<Long> agreementFeedbackDates;
    private List<InformationBean> agreementFeedBacks;

    public List<Long> getAgreementFeedbackDates() {
        return agreementFeedbackDates;
    }

    public void setAgreementFeedbackDates(List<Long> agreementFeedbackDates) {
        this.agreementFeedbackDates = agreementFeedbackDates;
    }

    public List<InformationBean> getAgreementFeedBacks() {
        return agreementFeedBacks;
    }

    public void setAgreementFeedBacks(List<InformationBean> agreementFeedBacks) {
        this.agreementFeedBacks = agreementFeedBacks;
    }
}
