/*
 * Caches in static fields whether the screen is on and whether the keyguard is locked, and reads
 * them through isUnlocked.
 */
package com.fensarel.lbsguard.app.utils.system;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.fensarel.lbsguard.app.LbsApp;

public class ScreenState {
    public static boolean screenOn;
    public static boolean keyguardLocked;
    public static long lastCheckTime;

    public static void refreshState() {
        try {
            PowerManager powerManager = (PowerManager) LbsApp.getInstance().getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                try {
                    screenOn = powerManager.isInteractive();
                } catch (Error e) {
                    e.printStackTrace();
                    // Falls back to isScreenOn if isInteractive throws an Error.
                    screenOn = powerManager.isScreenOn();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            KeyguardManager km = (KeyguardManager) LbsApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
            // A missing KeyguardManager counts as unlocked.
            keyguardLocked = km != null && km.isKeyguardLocked();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isUnlocked() {
        // Refreshes at most once an hour (1000 * 60 * 60 = 3,600,000 ms). lastCheckTime starts at
        // 0, so the first call always refreshes, and later calls within the hour return the cached
        // flags.
        if (System.currentTimeMillis() - lastCheckTime > 1000 * 60 * 60) {
            refreshState();
            lastCheckTime = System.currentTimeMillis();
        }
        return screenOn && !keyguardLocked;
    }
}
