/*
 * Checks the permission page. It shows each permission's state, each row leads to its settings
 * page, a course or a runtime request, and Enter moves on only as the states allow. Usage access
 * is set through the shadowed AppOpsManager, overlay permission through ShadowSettings and
 * location as a granted runtime permission. The page re-reads these states when it resumes. The
 * course screen picks its title and settings action from the "PERMISSION_TYPE" extra.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WelcomeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionAskActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionCourseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** J4: the permission page shows each permission's state, opens where it is granted, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSetupTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the usage-stats app op for this app's uid and package. The page's app list state
     * follows this mode, as the pause and resume later in the test shows.
     */
    private static void setUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void rowsOpenTheirSettingsAndEnterReachesMain() throws InterruptedException {
        // MODE_IGNORED makes the app list row start as not enabled.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<PermissionAskActivity> host = Robolectric.buildActivity(PermissionAskActivity.class).setup();
        PermissionAskActivity page = host.get();
        assertEquals("未开启", text(page, R.id.applist_state_text));
        assertEquals("未开启", text(page, R.id.location_state_text));
        assertEquals("未开启", text(page, R.id.flow_state_text));

        page.findViewById(R.id.applist_permission_settting).performClick();
        Intent courseIntent = shadowOf(page).getNextStartedActivity();
        // Type 2 is the app list course, which the title check on the course screen confirms.
        assertEquals(2, courseIntent.getIntExtra("PERMISSION_TYPE", -1));
        PermissionCourseActivity course = Robolectric.buildActivity(PermissionCourseActivity.class, courseIntent).setup().get();
        assertEquals("应用列表权限", text(course, R.id.permission_title));
        course.findViewById(R.id.watch_mp4).performClick();
        // The video view is searched from the decor view, which also covers views added over the
        // content.
        assertNotNull(course.getWindow().getDecorView().findViewById(R.id.video_view));
        course.findViewById(R.id.go_to_set_permission).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(course).getNextStartedActivity().getAction());

        page.findViewById(R.id.flow_permission_settting).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.location_permission_settting).performClick();
        // The location row asks for the runtime permission rather than opening a page.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Discards any intent still queued, so the null check after Enter reflects only what Enter
        // and its prompt start.
        shadowOf(page).getNextStartedActivity();

        // With permissions still missing, Enter shows a prompt. Its open button closes the prompt
        // and starts nothing.
        page.findViewById(R.id.enter_button).performClick();
        page.getWindow().getDecorView().findViewById(R.id.permission_ask_open).performClick();
        assertNull(page.getWindow().getDecorView().findViewById(R.id.permission_ask_open));
        assertNull(shadowOf(page).getNextStartedActivity());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming makes the page re-read all three states after they were changed
        // above.
        host.pause().resume();
        assertEquals("已开启", text(page, R.id.applist_state_text));
        assertEquals("已开启", text(page, R.id.location_state_text));
        assertEquals("已开启", text(page, R.id.flow_state_text));
        Thread.sleep(1100); // Enter takes one click a second: its throttle reopens on another thread
        page.findViewById(R.id.enter_button).performClick();
        // With everything granted, Enter goes straight to the welcome screen and finishes the
        // page.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void enterWithSomethingMissingAsksFirst() {
        PermissionAskActivity page = Robolectric.buildActivity(PermissionAskActivity.class).setup().get();
        page.findViewById(R.id.enter_button).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        page.getWindow().getDecorView().findViewById(R.id.permission_ask_enter).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the welcome guide shows once: later the main screen follows
        PermissionAskActivity again = Robolectric.buildActivity(PermissionAskActivity.class).setup().get();
        again.findViewById(R.id.enter_button).performClick();
        again.getWindow().getDecorView().findViewById(R.id.permission_ask_enter).performClick();
        assertEquals(NewMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseTypesOpenTheirOwnSettings() {
        // Type 1 is the autostart course. Its set button opens the application details page, whose
        // "package:" data names this app.
        Intent autoStart = new Intent().putExtra("PERMISSION_TYPE", 1);
        PermissionCourseActivity course = Robolectric.buildActivity(PermissionCourseActivity.class, autoStart).setup().get();
        assertEquals("自启动", text(course, R.id.permission_title));
        course.findViewById(R.id.go_to_set_permission).performClick();
        Intent details = shadowOf(course).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The scheme-specific part of a "package:<name>" URI is the package name alone.
        assertEquals(course.getPackageName(), details.getData().getSchemeSpecificPart());

        // An intent with no "PERMISSION_TYPE" extra takes the accessibility branch. There, cancel
        // sets RESULT_OK and finishes the course.
        course = Robolectric.buildActivity(PermissionCourseActivity.class, new Intent()).setup().get();
        assertEquals("辅助功能", text(course, R.id.permission_title));
        course.findViewById(R.id.go_to_set_permission).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(course).getNextStartedActivity().getAction());
        course.findViewById(R.id.cancel_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(course).getResultCode());
        assertTrue(course.isFinishing());
    }
}
