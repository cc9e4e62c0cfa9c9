/*
 * Holds one supervision-time item: a day difference, a complement number, an image string and a
 * name, all set together by the four-argument constructor. It implements Serializable directly and
 * has no JSON helpers.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.io.Serializable;

/**
 * 监管时间的bean
 */
public class SupervisorBean implements Serializable {

    /*相差的天数*/
    int day;
    /*日期的补位*/
    int complement;
    /*日期图片*/
    String image;
    /*名字*/
    String name;

    public void setDay(int day) {
        this.day = day;
    }

    public void setComplement(int complement) {
        this.complement = complement;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public int getComplement() {
        return complement;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * The argument order is image, name, complement, day, unlike the field order, so the two int
     * arguments are easy to swap by mistake.
     */
    public SupervisorBean(String image, String name, int complement, int day) {
        this.complement = complement;
        this.day = day;
        this.image = image;
        this.name = name;
    }
}
