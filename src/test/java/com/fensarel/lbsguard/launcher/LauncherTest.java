/*
 * Covers the lock overlay on HomeActivity and the password-guarded settings of the launcher. setUp
 * signs in, clears StepService's static lock bean, turns blocking on and drains queued activity
 * starts. Each test therefore starts unlocked, blocking and with an empty start queue. lockEvent
 * stores a bean in the static field, posts a Message on the EventBus and idles the main looper so
 * the overlay has reacted before the asserts. The guard test calls
 * AccessibilityHelper.onWindowChanged with package names to act out window changes; awaitTimed
 * moves the looper clock while waiting.
 */
package com.fensarel.lbsguard.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.AppTestRule;
import com.fensarel.lbsguard.app.service.StepService;
import com.fensarel.lbsguard.app.utils.AccessibilityHelper;
import com.fensarel.lbsguard.mvp.model.entity.LimitPhoneBean;
import com.fensarel.lbsguard.mvp.ui.activity.HomeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SettingMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SettingSystemActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** J20 lock when the parent locks, J21 launcher settings behind the parent's password. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Before
    public void setUp() {
        app.signIn();
        StepService.limitPhoneBean = null;
        AccessibilityHelper.setBlocking(true);
        // Each getNextStartedActivity call pops one intent, so this empty loop drains starts left
        // by sign-in until it returns null.
        while (nextStarted() != null) {
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void lockEvent(LimitPhoneBean bean) {
        // The bean must be stored before the post, because the message carries no bean, only its
        // what code.
        StepService.limitPhoneBean = bean;
        Message msg = new Message();
        msg.what = 909999;
        EventBus.getDefault().post(msg);
        // idle runs the work queued on the main looper, so the overlay state is settled before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LimitPhoneBean lock(long limitMs) {
        // A second argument of 1 locks; 0 unlocks, as the first test shows.
        return new LimitPhoneBean(limitMs, 1);
    }

    @Test
    public void parentLockShowsAndHidesTheLockOverlay() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View container = home.findViewById(R.id.lock_container);
        assertEquals(View.GONE, container.getVisibility());

        // 90 minutes is 5,400,000 ms, shown as 1 hour 30 minutes.
        lockEvent(lock(90 * 60000L));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("锁定时长：1小时30分钟", ((TextView) container.findViewById(R.id.lock_time_text)).getText().toString());

        // The same limit with 0 hides the overlay again.
        lockEvent(new LimitPhoneBean(90 * 60000L, 0));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void relockReusesTheOverlayWithTheNewLimitAndNoBeanMeansUnlocked() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        lockEvent(lock(30 * 60000L));
        Fragment first = home.getSupportFragmentManager().findFragmentByTag("screen_lock");
        // A null bean also hides the overlay, like a bean with 0.
        lockEvent(null);
        assertEquals(View.GONE, home.findViewById(R.id.lock_container).getVisibility());

        lockEvent(lock(45 * 60000L));
        // Relocking keeps the same "screen_lock" fragment and only updates its text; 45 minutes is
        // shown with no hours part.
        assertSame(first, home.getSupportFragmentManager().findFragmentByTag("screen_lock"));
        assertEquals("锁定时长：45分钟", ((TextView) home.findViewById(R.id.lock_time_text)).getText().toString());
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    private static void awaitTimed(BooleanSupplier condition) {
        AppTestRule.await(() -> {
            // idleFor advances the looper clock by 20 ms per poll, so delayed posts also get to
            // run, which plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private SettingMainActivity submitParentPassword(String password) {
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        settings.findViewById(R.id.setting_system_layout).performClick();
        ((EditText) settings.findViewById(R.id.password_et)).setText(password);
        settings.findViewById(R.id.password_enter_text).performClick();
        // The wait ends at a toast shown after this count (refused) or at a queued activity start
        // (accepted).
        int toasts = ShadowToast.shownToastCount();
        awaitTimed(() -> ShadowToast.shownToastCount() > toasts
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return settings;
    }

    @Test
    public void parentPasswordOpensSystemSettingsAndWrongOneIsRefused() {
        // The password comes from the backend's first parent; appending "0" makes a wrong one.
        String parentPassword = app.backend.state().getJSONArray("parents").getJSONObject(0).getString("password");
        submitParentPassword(parentPassword + "0");
        assertEquals("密码校验失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        SettingMainActivity settings = submitParentPassword(parentPassword);
        // A correct password opens the system settings, turns blocking off and removes the
        // password field from the screen.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        assertFalse(AccessibilityHelper.isBlocking());
        assertNull(settings.findViewById(R.id.password_et));
    }

    @Test
    public void theFourSystemRowsOpenTheirPages() {
        SettingSystemActivity system = Robolectric.buildActivity(SettingSystemActivity.class).setup().get();
        // rows and pages pair by index; index 2 is a component rather than an action, so it is
        // compared through flattenToShortString.
        int[] rows = {R.id.setting_network_wifi_layout, R.id.setting_network_mobile_layout,
                R.id.setting_phone_dial_layout, R.id.setting_bluetooth_layout};
        String[] pages = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS,
                "com.android.phone/.CallFeaturesSetting", Settings.ACTION_BLUETOOTH_SETTINGS};
        for (int i = 0; i < rows.length; i++) {
            system.findViewById(rows[i]).performClick();
            Intent page = nextStarted();
            assertEquals(pages[i], i == 2 ? page.getComponent().flattenToShortString() : page.getAction());
        }
        // Opening these pages leaves blocking off.
        assertFalse(AccessibilityHelper.isBlocking());
    }

    @Test
    public void aSettingsPageThatFailsToStartIsReportedAndKeepsBlocking() {
        SettingSystemActivity system = Robolectric.buildActivity(SettingSystemActivity.class).setup().get();
        // checkActivities(true) makes a start throw when no activity resolves the intent, so the
        // dial page fails here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        system.findViewById(R.id.setting_phone_dial_layout).performClick();
        assertTrue(AccessibilityHelper.isBlocking());
        assertEquals("无法打开该设置页面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuardSendsOtherAppsHomeAndSystemSettingsBehindThePassword() {
        StepService svc = Robolectric.setupService(StepService.class);
        AccessibilityHelper.setActive(true);
        // An unknown package sends the user to HomeActivity.
        AccessibilityHelper.onWindowChanged(svc, "com.example.game");
        awaitTimed(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // While blocking is on, the settings package leads to SettingMainActivity.
        AccessibilityHelper.onWindowChanged(svc, "com.android.settings");
        awaitTimed(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SettingMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With blocking off, a settings window starts nothing within a second of looper time; a
        // window of the app's own package turns blocking back on.
        AccessibilityHelper.setBlocking(false);
        AccessibilityHelper.onWindowChanged(svc, "com.android.settings");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted());
        AccessibilityHelper.onWindowChanged(svc, svc.getPackageName());
        assertTrue(AccessibilityHelper.isBlocking());
    }
}
