/*
 * One day's step total: createDay holds the day as a number and walkNum the steps, both filled
 * through setters.
 */
package com.fensarel.lbsguard.app.net.bean;

public class StepBean extends BaseBean {
    private long createDay;//yyyyMMdd
    private int walkNum;

    public long getCreateDay() {
        return createDay;
    }

    public void setCreateDay(long createDay) {
        this.createDay = createDay;
    }

    public int getWalkNum() {
        return walkNum;
    }

    public void setWalkNum(int walkNum) {
        this.walkNum = walkNum;
    }
}
