package com.fensarel.lbsguard.app.utils;

/**
 * Single-method callback, so a lambda can implement it; it receives the step count after each
 * change.
 */
public interface CountListener {

    /**
     * stepCount change event
     * @param stepCount
     */
    void onCount(int stepCount);

}
