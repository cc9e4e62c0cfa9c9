package com.fensarel.lbsguard.app.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.fensarel.lbsguard.app.utils.system.EventWorker;
import com.fensarel.lbsguard.app.utils.system.ScreenState;
import com.fensarel.lbsguard.mvp.model.entity.LimitPhoneBean;

/**
 * The accessibility service: hands each foreground window change (its package) to the EventWorker, which passes
 * it on to AccessibilityHelper. limitPhoneBean is the parent's phone lock; null means unlocked.
 */
public class StepService extends AccessibilityService {

    public static LimitPhoneBean limitPhoneBean;

    private static StepService instance;

    private final EventWorker worker = new EventWorker();

    /**
     * The connected service, or null while the system has not bound it.
     */
    public static StepService get() {
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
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
        instance = null;
        super.onDestroy();
    }
}
