// Stand-in for the launcher the home screen was built on (com.google.android.apps.nexuslauncher.NexusLauncherActivity):
// a plain screen whose layout is a placeholder with the lock overlay container (R.id.lock_container, gone at first).
// Like the launcher, it creates the launcher state (LauncherAppState) when it starts.
package com.google.android.apps.nexuslauncher;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.aijiandu.child.R;
import com.android.launcher3.LauncherAppState;

public class NexusLauncherActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.getInstance(this);
        setContentView(R.layout.launcher_home);
    }
}
