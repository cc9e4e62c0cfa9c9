// Stand-in for launcher3's LauncherAppState: the process-wide launcher state with its model, created by the
// launcher screen (NexusLauncherActivity); getInstanceNoCreate() is null until then.
package com.android.launcher3;

import android.content.Context;

public class LauncherAppState {
    private static LauncherAppState instance;
    private final LauncherModel model;

    private LauncherAppState(Context context) {
        model = new LauncherModel(context.getApplicationContext());
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherAppState(context);
        }
        return instance;
    }

    public static LauncherAppState getInstanceNoCreate() {
        return instance;
    }

    public LauncherModel getModel() {
        return model;
    }
}
