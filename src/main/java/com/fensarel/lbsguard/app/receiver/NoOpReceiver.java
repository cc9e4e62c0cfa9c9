/*
 * An empty broadcast receiver: onReceive ignores both the context and the intent, so a delivery
 * has no effect at all.
 */
package com.fensarel.lbsguard.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Callback target of the pinned-shortcut request; it needs to do nothing.
 */
public class NoOpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
