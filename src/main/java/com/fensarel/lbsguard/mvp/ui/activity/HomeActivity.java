/*
 * A launcher screen for the child device that keeps a lock overlay in step with events posted on
 * the default EventBus. It subscribes for its whole lifetime, from onCreate until onDestroy.
 * Logout messages go to ActivityStack. Lock-refresh messages read the static limit record held by
 * StepService and show or hide the overlay. setLockVisibility attaches the lock fragment when it
 * is needed, sets the container's visibility and recolours the system bars to match.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aijiandu.child.R;
import com.google.android.apps.nexuslauncher.NexusLauncherActivity;
import com.fensarel.lbsguard.app.service.StepService;
import com.fensarel.lbsguard.app.utils.AccessibilityHelper;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.mvp.ui.fragment.ScreenLockFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends NexusLauncherActivity {

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. NEW_TASK
     * lets a non-activity context, such as a service, start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        // Pairs with the unregister in onDestroy, so resultMessage receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccessibilityHelper.setActive(true);
    }

    /**
     * Shows or hides the lock overlay; visibility is a View visibility constant. The
     * "screen_lock" fragment is added to lock_container once and reused while it stays attached.
     */
    public void setLockVisibility(int visibility) {
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentByTag("screen_lock");
        // A fragment found by tag but no longer added is re-added as the same instance. A fragment
        // that is already added is left alone, so repeated calls do not stack overlays.
        if (fragment == null || !fragment.isAdded()) {
            if (fragment == null)
                fragment = new ScreenLockFragment();
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.lock_container, fragment, "screen_lock");
                // Putting the add on the back stack lets a back press pop the overlay fragment off
                // again.
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        View lockContainer = findViewById(R.id.lock_container);
        lockContainer.setVisibility(visibility);
        lockContainer.setOnClickListener(null);

        if (visibility == View.GONE) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Skips the window changes when the navigation bar is already black. The
            // translucent-status flag is cleared so the status bar colour takes effect.
            if (getWindow().getNavigationBarColor() != Color.BLACK) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setNavigationBarColor(Color.BLACK);
                getWindow().setStatusBarColor(Color.BLACK);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultMessage(Message msg) {

        // For 909999, the overlay is shown only when the limit record exists and has a nonzero
        // locking status. A null record or a zero status hides it.
        switch (msg.what) {
            case 100001:
                ActivityStack.onLoggedOut(this, msg);
                break;

                case 909999:
                    if (StepService.limitPhoneBean !=null&&StepService.limitPhoneBean.getLockingStatus()!=0) {
                        setLockVisibility(View.VISIBLE);
                    }else{
                        setLockVisibility(View.GONE);
                    }
        }
    }
}
