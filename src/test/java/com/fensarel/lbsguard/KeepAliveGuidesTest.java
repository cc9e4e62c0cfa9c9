/*
 * Drives the keep-alive, battery, permission, video and tutorial guide screens under Robolectric
 * and checks where each button leads: a settings action, a component of another app, a tutorial, a
 * web page or a video. Each test builds a screen with open, clicks a view, and reads the intent
 * that the click started from the activity's shadow. Some tests then open that intent as the next
 * screen, so extras the first screen put in it reach the second. Maker-specific branches are
 * picked by setting the shadowed Build manufacturer and brand before the screen is built. Apps the
 * device "has" are registered in the shadow package manager, so the screens' lookups find them or
 * miss them.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.view.TutorialWebActivity;
import com.fensarel.lbsguard.mvp.ui.activity.BatteryCourseActivity;
import com.fensarel.lbsguard.mvp.ui.activity.GuidePermissionActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionSettingTutorialActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PlayVideoActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SetBatteryActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** J23: each keep-alive and battery guide shows its guide and opens its settings page, tutorial, video or page. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveGuidesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * setup() runs create, start and resume, so views and click listeners exist before the test
     * touches them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the oldest started intent not yet consumed, or null when the click started nothing.
     * The battery optimization test relies on that null.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Both manufacturer and brand are set, because the screen may branch on either. They are set
     * before the screen is built, so anything it reads while being created already sees the maker.
     */
    private static PermissionSettingActivity permissionSetting(String maker) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(maker);
        return open(PermissionSettingActivity.class, null);
    }

    /**
     * Depth-first search. Any TextView, including subclasses such as buttons, matches only on
     * exact text, compared by content so spans do not matter. A group matches if any descendant
     * does, and every other view does not match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        // The instanceof test in the loop condition also stops the loop at once for a view that is
        // not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** An app the device has, with a launcher page or, given an action, a page for that action. */
    private static ComponentName install(String pkg, String action) {
        // The page is the package name plus ".Main", so "com.android.settings" gives
        // "com.android.settings.Main".
        ComponentName page = new ComponentName(pkg, pkg + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registering the package lets queries by package name find it, apart from the activity
        // and filter added below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // With no action, the filter matches launcher intents (MAIN plus LAUNCHER). With an
        // action, it adds DEFAULT, which resolution of implicit intents for starting requires, and
        // the "package" scheme, so an intent whose data is "package:<app>" matches.
        IntentFilter filter = new IntentFilter(action == null ? Intent.ACTION_MAIN : action);
        if (action == null) {
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("package");
        }
        // The activity has to be known to the package manager before a filter can be attached to
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(page, filter);
        return page;
    }

    @Test
    public void batteryGuideShowsTheChosenVendorAndOpensSettings() {
        SetBatteryActivity list = open(SetBatteryActivity.class, null);
        ((ViewGroup) list.findViewById(R.id.phone_set_permission_view)).getChildAt(2).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BatteryCourseActivity.class.getName(), next.getComponent().getClassName());

        // The course is built from the row's own intent, so whatever extras the row chose reach
        // it. That is how the drawable follows the chosen row.
        BatteryCourseActivity course = open(BatteryCourseActivity.class, next);
        ImageView image = course.findViewById(R.id.course_image);
        // getCreatedFromResId reports which resource the drawable was loaded from, so the check
        // does not depend on pixels.
        assertEquals(R.drawable.vivo_battery_course, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(Settings.ACTION_SETTINGS, click(course, R.id.go_to_set_permission).getAction());
        // The return value is ignored: only the finishing state is checked, not whether something
        // was started.
        click(course, R.id.cancel_button);
        assertTrue(course.isFinishing());
    }

    @Test
    public void permissionSettingOpensTheVendorPageAndTheTutorial() {
        PermissionSettingActivity screen = permissionSetting("Xiaomi");
        Intent next = click(screen, R.id.right_setting_button1);
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", next.getComponent().getClassName());
        assertEquals("操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动", ShadowToast.getTextOfLatestToast());

        next = click(screen, R.id.right_setting_button5);
        assertEquals(PermissionSettingTutorialActivity.class.getName(), next.getComponent().getClassName());
        PermissionSettingTutorialActivity tutorial = open(PermissionSettingTutorialActivity.class, next);
        // android.R.id.content is the root of the activity's own layout, so the search covers the
        // whole screen but not separate dialog windows.
        assertTrue(shows(tutorial.findViewById(android.R.id.content), "权限设置教程"));
    }

    @Test
    public void vendorPagesFallBackAndOtherMakersGetTheAppDetails() {
        ComponentName safe = install("com.oppo.safe", null);
        Intent next = click(permissionSetting("OPPO"), R.id.right_setting_button1);
        assertEquals(safe, next.getComponent());

        next = click(permissionSetting("Google"), R.id.right_setting_button1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data is "package:" plus this application's id, which points the details page at this
        // app.
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), next.getDataString());
    }

    @Test
    public void batteryOptimizationIsRequestedOnlyWhereSupportedAndNotYetIgnored() {
        assertEquals(null, click(permissionSetting("Google"), R.id.right_setting_button2));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_error_nonsupport), ShadowToast.getTextOfLatestToast());

        install("com.android.settings", Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        Intent next = click(permissionSetting("Google"), R.id.right_setting_button2);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, next.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), next.getDataString());

        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        // The shadow's flag is keyed by package name, so it must be this application's package for
        // the screen's check to see it.
        shadowOf(power).setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        assertEquals(null, click(permissionSetting("Google"), R.id.right_setting_button2));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_error_already_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guidePermissionOpensTheAgreementAndContinuesOnlyWhenAgreed() {
        GuidePermissionActivity guide = open(GuidePermissionActivity.class, null);
        Intent next = click(guide, R.id.guide_permission_agreement_1);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://static.app.example/child/fuwuxieyi.html", next.getStringExtra("URL"));

        click(guide, R.id.guide_permission_layout_agree);
        ImageView box = guide.findViewById(R.id.guide_permission_image_agree);
        assertEquals(R.drawable.corner_bg_solid_6, shadowOf(box.getDrawable()).getCreatedFromResId());
        click(guide, R.id.guide_permission_continue);
        assertFalse(guide.isFinishing());
        assertEquals(guide.getString(R.string.permission_agreed), ShadowToast.getTextOfLatestToast());

        // A new instance starts with the box unmarked, so continue takes the other branch here.
        guide = open(GuidePermissionActivity.class, null);
        click(guide, R.id.guide_permission_continue);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void playVideoPlaysTheClipAndTouchPausesAndResumes() {
        PlayVideoActivity player = open(PlayVideoActivity.class, null);
        VideoView video = player.findViewById(R.id.vv_main);
        View play = player.findViewById(R.id.play_button);
        assertEquals("android.resource://" + player.getPackageName() + "/" + R.raw.tip_first_add, shadowOf(video).getVideoPath());

        // Playback is started first so that the touch below has something to pause.
        video.start();
        // A single ACTION_DOWN at (1,1) is enough. The screen pauses on it and shows the play
        // button, without waiting for an up event.
        video.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        // The play button resumes playback and hides itself.
        play.performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        click(player, R.id.close_button);
        assertTrue(player.isFinishing());
    }

    @Test
    public void tutorialWebShowsItsTitleAndLoadsItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialWebActivity.class)
                .putExtra("TITLE", "教程").putExtra("URL", "https://static.example/child/tutorial.html");
        TutorialWebActivity web = open(TutorialWebActivity.class, intent);
        assertEquals("教程", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The WebView sits two levels below container, as the first child of container's first
        // child. A layout change there breaks this cast chain.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
        assertEquals("https://static.example/child/tutorial.html", shadowOf(page).getLastLoadedUrl());
    }
}
