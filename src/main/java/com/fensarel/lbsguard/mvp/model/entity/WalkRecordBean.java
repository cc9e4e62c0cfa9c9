/*
 * Pairs a walk date, kept as a string in whatever format the caller supplies, with an integer walk
 * count; the single constructor sets both, and the setters may replace them.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

/**
 * 走路统计的bean
 */
public class WalkRecordBean implements Serializable {

    private String walkDate;

    private int walkCount;

    public int getWalkCount() {
        return walkCount;
    }

    public String getWalkDate() {
        return walkDate;
    }

    public void setWalkCount(int walkCount) {
        this.walkCount = walkCount;
    }

    public void setWalkDate(String walkDate) {
        this.walkDate = walkDate;
    }

    public WalkRecordBean(String walkDate, int walkCount) {
        this.walkDate = walkDate;
        this.walkCount = walkCount;
    }
}
