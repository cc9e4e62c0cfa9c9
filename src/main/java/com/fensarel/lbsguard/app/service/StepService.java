/*
 * Runs as an accessibility service that also counts accelerometer steps. onCreate wires
 * StepDetector to a StepCounter that reports back through onCount, which stores the total in the
 * static stepCount. onServiceConnected publishes the instance for get(), and onDestroy unregisters
 * the sensor and clears that instance. Each window event that carries a package refreshes
 * ScreenState and queues the package name on the EventWorker.
 */
package com.fensarel.lbsguard.app.service;

import android.accessibilityservice.AccessibilityService;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.accessibility.AccessibilityEvent;

import com.fensarel.lbsguard.app.utils.CountListener;
import com.fensarel.lbsguard.app.utils.StepCounter;
import com.fensarel.lbsguard.app.utils.StepDetector;
import com.fensarel.lbsguard.app.utils.system.EventWorker;
import com.fensarel.lbsguard.app.utils.system.ScreenState;
import com.fensarel.lbsguard.mvp.model.entity.LimitPhoneBean;

/**
 * The accessibility service: hands each foreground window change (its package) to the EventWorker, which passes
 * it on to AccessibilityHelper. limitPhoneBean is the parent's phone lock; null means unlocked. While it runs it
 * counts the child's steps from the accelerometer (StepDetector into StepCounter): stepCount.
 */
public class StepService extends AccessibilityService implements CountListener {

    public static LimitPhoneBean limitPhoneBean;

    /**
     * Static so other code can read it without the instance; it is overwritten on every count and
     * never reset here, so after a restart it keeps the old total until the new counter reports
     * its first step.
     */
    public static int stepCount;

    private final StepDetector stepDetector = new StepDetector();

    private static StepService instance;

    private final EventWorker worker = new EventWorker();

    /**
     * The connected service, or null while the system has not bound it.
     */
    public static StepService get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the listener is registered, so the detector already holds a counter when the
        // first reading arrives.
        stepDetector.setStepCounter(new StepCounter(this));
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        // SENSOR_DELAY_GAME asks for a faster reading rate than the normal UI delay.
        sensors.registerListener(stepDetector, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onCount(int count) {
        stepCount = count;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events with no package are dropped before the state refresh, so they never reach the
        // worker.
        if (event.getPackageName() == null) {
            return;
        }
        // The keyguard and the screen-off state come and go with window changes, so the state is read anew.
        ScreenState.refreshState();
        worker.enqueue(event.getPackageName().toString());
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(stepDetector);
        // Cleared so get() returns null once the service is gone; the sensor is unregistered first
        // so no late reading counts against a dead service.
        instance = null;
        super.onDestroy();
    }
}
