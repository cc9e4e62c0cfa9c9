/*
 * The count starts at 0 for each instance and lives only in memory, so the first step reports 1;
 * the listener is called on the caller's thread.
 */
package com.fensarel.lbsguard.app.utils;

/**
 * Counts the steps StepDetector detects and reports the new total to its CountListener.
 */
public class StepCounter {
    private int stepCount;
    private final CountListener listener;

    public StepCounter(CountListener listener) {
        this.listener = listener;
    }

    public void countStep() {
        stepCount++;
        listener.onCount(stepCount);
    }
}
