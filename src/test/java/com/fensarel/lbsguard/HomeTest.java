/*
 * Checks the home tab of the main screen against the backend's seed: the cards' figures, the
 * screens they open, the paid-only entries and the empty cards. home builds a new main activity,
 * finds the NewFriendListFragment's view, and waits until the time card, with or without a record,
 * is visible as a sign the home answer was handled. opened clicks a view and reads the screen that
 * click started from the activity held in main. The rename test checks that an empty name is
 * refused locally and a real one reaches the backend.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.ContactPhoneActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MakeAppointActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewAppManageActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.TimeOutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UsingStatisticsActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WalkStepActivity;
import com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Held so opened can read the starts of the screen home built, and so the test can pause and
     * resume it; each home call replaces it.
     */
    private ActivityController<NewMainActivity> main;

    /** The home tab of the main screen, once the backend's home page has arrived. */
    private View home() {
        main = Robolectric.buildActivity(NewMainActivity.class).setup();
        View home = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            // The view of the last NewFriendListFragment found is kept.
            home = fragment instanceof NewFriendListFragment ? fragment.getView() : home;
        }
        View none = home.findViewById(R.id.no_guardian_two_time);
        View last = home.findViewById(R.id.yes_guardian_time);
        AppTestRule.await(() -> none.getVisibility() == View.VISIBLE || last.getVisibility() == View.VISIBLE);
        return home;
    }

    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the class name of the screen it started, or null. */
    private String opened(View view) {
        view.performClick();
        // getNextStartedActivity consumes the start, so each call sees only the screen its own
        // click opened, or null if the click opened none.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void cardsShowTheBackendsFiguresAndOpenTheirScreens() {
        app.signIn();
        View home = home();
        // The agreement card is filled by its own answer, which may come after the time card that
        // home waits for.
        AppTestRule.await(() -> "每天跳绳十分钟".equals(text(home, R.id.appoint_content)));
        assertEquals("小宇", text(home, R.id.friend_name));
        assertEquals("已完成1个", text(home, R.id.friend_complete_num));
        assertEquals("约定计划协议", text(home, R.id.appoint_type_name));
        assertEquals("3268", text(home, R.id.step_count));
        assertEquals("微信", text(home, R.id.appName));
        assertEquals("单次使用时长", text(home, R.id.limit_kind));
        assertEquals("超时00:05:00", text(home, R.id.timeout_record));
        assertEquals(WalkStepActivity.class.getName(), opened(home.findViewById(R.id.yes_guardian_state_count)));
        assertEquals(TimeOutActivity.class.getName(), opened(home.findViewById(R.id.yes_guardian_time)));
        assertEquals(AppointListActivity.class.getName(), opened(home.findViewById(R.id.yes_guardian_state_oral)));
        RecyclerView grid = home.findViewById(R.id.main_function_list_rv);
        // Three entries: the chat entry at index 0, covered by ChatTest, then contacts and usage
        // statistics.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(ContactPhoneActivity.class.getName(), opened(grid.getChildAt(1)));
        assertEquals(UsingStatisticsActivity.class.getName(), opened(grid.getChildAt(2)));

        // unpaid: no app use card, the app rules and a new agreement stay closed
        assertEquals(View.GONE, home.findViewById(R.id.yes_goto_statistics).getVisibility());
        // For an unpaid user both taps open nothing, and the last toast asks the parent side to
        // turn on membership.
        assertNull(opened(home.findViewById(R.id.application_manager)));
        assertNull(opened(home.findViewById(R.id.add_convention)));
        assertEquals("在家长端开通会员后方可使用此功能", ShadowToast.getTextOfLatestToast());

        // paid (the home refreshes the user info on resume): the used time of the limited apps, most used
        // first, and both screens open
        app.backend.setVip("30001", true);
        // The backend now reports the user as paid; pausing and resuming makes the home fetch the
        // user info again, and the stored flag shows it has arrived.
        main.pause().resume();
        AppTestRule.await(() -> PrefsHelper.getBoolean(LbsApp.getContext(), "sp_key_user_is_vip"));
        // A new main screen is built, so the paid cards are read from views built after the flag
        // was stored.
        View paid = home();
        AppTestRule.await(() -> paid.findViewById(R.id.yes_goto_statistics).getVisibility() == View.VISIBLE);
        // Time used by the limited apps together.
        assertEquals("受限应用已使用54分钟", text(paid, R.id.app_count_time));
        RecyclerView legend = paid.findViewById(R.id.recycler_application);
        assertEquals(2, legend.getAdapter().getItemCount());
        // The most used app is listed first.
        assertEquals("抖音", text(legend.getChildAt(0), R.id.app_name));
        assertEquals(NewAppManageActivity.class.getName(), opened(paid.findViewById(R.id.application_manager)));
        assertEquals(MakeAppointActivity.class.getName(), opened(paid.findViewById(R.id.add_convention)));
    }

    @Test
    public void withoutAgreementOverrunOrTodaysStepsTheEmptyCardsShow() throws IOException {
        // The number of days back to the same date last year, 365 or 366 with a leap day; the only
        // step record is that old, so today has no steps.
        long yearAgo = ChronoUnit.DAYS.between(LocalDate.now().minusYears(1), LocalDate.now());
        Reseed.parent(app, p -> {
            p.put("agreements", new JSONArray());
            p.put("overruns", new JSONArray());
            p.put("steps", JSON.parseArray("[{\"daysAgo\":" + yearAgo + ",\"walkNum\":4000}]"));
        });
        app.signIn();
        View home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_guardian_two_time).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_guardian_two_state_oral).getVisibility());
        assertEquals("今日暂无数据~", text(home, R.id.step_count));
    }

    @Test
    public void renameDialogSendsTheNameAndRefusesAnEmptyOne() {
        app.signIn();
        View home = home();
        home.findViewById(R.id.friend_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.note_name_edit);
        // The name field is still empty here, so the refusal toast must appear and no rename
        // request may be sent.
        dialog.findViewById(R.id.sure_btn).performClick();
        assertEquals("请输入备注名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppRulesTest.count(app.backend.requests(), "/child/updatenickname"));

        input.setText("小雨");
        dialog.findViewById(R.id.sure_btn).performClick();
        // The new name shows on the card only after the backend answers, and the backend's device
        // entry must hold it too.
        AppTestRule.await(() -> "小雨".equals(text(home, R.id.friend_name)));
        assertEquals(1, AppRulesTest.count(app.backend.requests(), "/child/updatenickname"));
        assertEquals("小雨", app.backend.state().getJSONArray("devices").getJSONObject(0).getString("name"));
    }
}
