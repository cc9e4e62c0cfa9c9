/*
 * Screens register through addActivity. onLoggedOut, run by whichever screen handles the unbind
 * message first, logs out, removes the sticky event, starts the bind screen, finishes every
 * recorded screen and then empties the list.
 */
package com.fensarel.lbsguard.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.ui.activity.BindLoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open screens, so that all of them can be closed when the parent unbinds this device.
 */
public class ActivityStack {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Destroyed screens are pruned on each add, so the static list keeps no destroyed activity
        // beyond the next add.
        Iterator<Activity> it = ACTIVITIES.iterator();
        while (it.hasNext()) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        ACTIVITIES.add(activity);
    }

    /**
     * The sticky unbind event (what 100001): logs out (login state and token), drops the event,
     * closes every screen and opens the bind screen. Screens that get the same event after the
     * first are already finishing and do nothing.
     */
    public static void onLoggedOut(Activity activity, Message message) {
        if (activity.isFinishing()) {
            return;
        }
        AppHelper.obtainAppComponent(activity).repositoryManager().createRepository(GlobalRepository.class).logout();
        // Removing the sticky event stops screens registered later, including the bind screen,
        // from receiving the unbind again.
        EventBus.getDefault().removeStickyEvent(message);
        activity.startActivity(new Intent(activity, BindLoginActivity.class));
        for (Activity stacked : ACTIVITIES) {
            stacked.finish();
        }
        ACTIVITIES.clear();
        activity.finish();
    }
}
