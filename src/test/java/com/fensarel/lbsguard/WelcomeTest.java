/*
 * Checks how many pages the welcome guide has and how it exits. start builds a fresh
 * WelcomeActivity and caches its pager; tap clicks a button and checks which page is current.
 * assertOpensMain clicks the guide3 button and expects NewMainActivity to start and the guide to
 * finish. The first test gets a config stored through SplashPresenter.startFlow before starting;
 * the second starts with no stored config, then with one stored by hand.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aijiandu.child.R;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.presenter.SplashPresenter;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J22: the welcome guide pages through 3 or 4 pages by the stored config's uiType, then NewMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private WelcomeActivity activity;
    private ViewPager pager;

    private void start() {
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        pager = activity.findViewById(R.id.welcome_pager);
    }

    private void tap(int buttonId, int page) {
        pager.findViewById(buttonId).performClick();
        // Each tap must move the pager by exactly one page, from index 0 to 1 and then to 2.
        assertEquals(page, pager.getCurrentItem());
    }

    private void assertOpensMain() {
        pager.findViewById(R.id.welcome_guide3_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backendConfigGivesFourPagesThenMain() {
        // startFlow runs with an empty BaseView; only the config it stores under "sp_key_config"
        // is used, and that is awaited before the guide reads it.
        new SplashPresenter(AppHelper.obtainAppComponent(LbsApp.getContext())).startFlow(Message.obtain(new BaseView() {
        }));
        AppTestRule.await(() -> PrefsHelper.getObject(LbsApp.getContext(), "sp_key_config") != null);
        start();

        // On start the guide requests location, storage and phone-state permissions, with
        // background location last.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, request.requestedPermissions);
        assertEquals(4, pager.getAdapter().getCount());
        // The first page's title is the first child of the view that holds the guide1 button.
        assertEquals("欢迎使用", ((TextView) ((android.view.ViewGroup) pager.findViewById(R.id.welcome_guide1_button).getParent()).getChildAt(0)).getText());
        tap(R.id.welcome_guide1_button, 1);
        tap(R.id.welcome_guide2_button, 2);
        // The fourth page is never shown: the guide3 button is clicked from page index 2, found by
        // pager.findViewById.
        assertOpensMain();
    }

    @Test
    public void otherUiTypeOrNoConfigGivesThreePages() {
        // With no stored config the guide has three pages.
        start();
        assertEquals(3, pager.getAdapter().getCount());

        // A stored config with uiType 2 also gives three pages.
        ConfigBean config = new ConfigBean();
        config.setUiType(2);
        PrefsHelper.put(LbsApp.getContext(), "sp_key_config", config);
        start();
        assertEquals(3, pager.getAdapter().getCount());
        tap(R.id.welcome_guide1_button, 1);
        tap(R.id.welcome_guide2_button, 2);
        assertOpensMain();
    }
}
