/*
 * Holds a long start time and a map from integer keys to booleans, both given to the constructor
 * and replaceable through setters.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.Map;

public class AppLimitBean extends BaseBean {
    private long startTime;
    private Map<Integer,Boolean> showAlertMaps;

    public AppLimitBean(long startTime, Map<Integer, Boolean> showAlertMaps) {
        this.startTime = startTime;
        this.showAlertMaps = showAlertMaps;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show up in this bean.
     */
    public Map<Integer, Boolean> getShowAlertMaps() {
        return showAlertMaps;
    }

    public void setShowAlertMaps(Map<Integer, Boolean> showAlertMaps) {
        this.showAlertMaps = showAlertMaps;
    }
}
