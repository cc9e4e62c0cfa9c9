/*
 * Exercises the mine tab, the about screen and account deletion against the rule's fake backend,
 * building each activity with Robolectric and reading the intents it starts. Most flows go click,
 * then take the next started intent, then build the target activity from that intent. Where the
 * result arrives asynchronously, the test polls with AppTestRule.await before asserting. Login
 * state is read through the app component's GlobalRepository, and the token is read through
 * TokenManager, after each path. The refused-deletion test swaps in a token the backend has no
 * device for, so the same flow fails instead.
 */
package com.fensarel.lbsguard.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.AppTestRule;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.ui.activity.AboutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.BindLoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MyDataActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MySupervisorActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UserDeleteActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab (J16 entry), about (J17) and deleting the account (J18). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Clicks the view and pops the next intent the activity started. It returns null if the click
     * started nothing, and each call consumes the intent it returns.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Resolves GlobalRepository through the activity's app component, so isLogin is read from the
     * same repository the screens use.
     */
    private static GlobalRepository repository(Activity activity) {
        return AppHelper.obtainAppComponent(activity).repositoryManager().createRepository(GlobalRepository.class);
    }

    @Test
    public void mineTabShowsTheNameAndOpensItsScreens() {
        app.signIn();
        NewMainActivity host = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        host.findViewById(R.id.tab_mine).performClick();
        // The name label is read only after AppTestRule.awaitAnswers returns, since the tab fills
        // it from a backend reply.
        AppTestRule.awaitAnswers();
        assertEquals("小宇", ((TextView) host.findViewById(R.id.mine_phone)).getText().toString());

        Intent supervisor = click(host, R.id.mine_supervisor);
        assertEquals(MySupervisorActivity.class.getName(), supervisor.getComponent().getClassName());
        // The supervisor intent carries the signed-in user as a Serializable USER_BEAN, and its
        // parent device name comes from the backend's user info.
        assertEquals("妈妈", ((UserBean) supervisor.getSerializableExtra("USER_BEAN")).getParentDeviceName());
        assertEquals(MyDataActivity.class.getName(), click(host, R.id.mine_data).getComponent().getClassName());
        host.findViewById(R.id.about_us).performClick();
        // About is started for a result, so it is read from the for-result queue together with its
        // request code, 1005.
        ShadowActivity.IntentForResult about = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AboutActivity.class.getName(), about.intent.getComponent().getClassName());
        assertEquals(1005, about.requestCode);
    }

    @Test
    public void aboutOpensTheLegalPagesShowsTheVersionRebindsAndExits() {
        app.signIn();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent privacy = click(about, R.id.privacy_layout);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://static.example/child/yinsi.html", privacy.getStringExtra("URL"));
        assertEquals("https://static.example/child/fuwuxieyi.html", click(about, R.id.statement_layout).getStringExtra("URL"));
        about.findViewById(R.id.version_layout).performClick();
        assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.logout_layout).performClick();
        // The yes button is found through the activity's decor view, so the confirmation is
        // expected inside the activity's own window.
        about.getWindow().getDecorView().findViewById(R.id.yes).performClick();
        assertTrue(about.isFinishing());
        assertEquals(101, shadowOf(about).getResultCode());
        // This row finishes with result code 101 but leaves the login flag set, unlike the quit
        // row below.
        assertTrue(repository(about).isLogin());

        // A new AboutActivity is built because the first one has already finished.
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.quit_layout).performClick();
        about.getWindow().getDecorView().findViewById(R.id.yes).performClick();
        assertTrue(about.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
        assertFalse(repository(about).isLogin());
        // Quitting clears the login flag but keeps the token; deletion, by contrast, clears both.
        assertNotNull(TokenManager.getToken());
    }

    /**
     * Walks from about to the delete screen and accepts the positive button of the latest
     * AlertDialog. It returns before the backend answers, so callers must await the outcome.
     */
    private UserDeleteActivity confirmDelete() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent intent = click(about, R.id.account_layout);
        UserDeleteActivity delete = Robolectric.buildActivity(UserDeleteActivity.class, intent).setup().get();
        delete.findViewById(R.id.action_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return delete;
    }

    @Test
    public void deletingTheAccountForgetsTheDeviceAndOpensTheBindScreen() {
        app.signIn();
        UserDeleteActivity delete = confirmDelete();
        AppTestRule.await(() -> app.backend.state().getJSONArray("devices").isEmpty());
        // peekNextStartedActivity does not consume the intent, so the next line can still take and
        // check it.
        AppTestRule.await(() -> shadowOf(delete).peekNextStartedActivity() != null);
        assertEquals(BindLoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        assertNull(TokenManager.getToken());
        assertFalse(repository(delete).isLogin());
        // After a successful deletion, back starts the bind screen again instead of returning to
        // the previous screen.
        delete.onBackPressed();
        assertEquals(BindLoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedDeletionKeepsTheAccount() {
        app.signIn();
        // The fake backend matches a device by "tokenType accessToken" against Authorization, so
        // this token matches no device and the deletion is answered with 401.
        TokenBean stale = new TokenBean();
        stale.setTokenType("Bearer");
        stale.setAccessToken("stale");
        TokenManager.setToken(stale);
        UserDeleteActivity delete = confirmDelete();
        // The toast shows the backend's 401 message, which is how the refusal is detected.
        AppTestRule.await(() -> "设备未绑定或登录已失效，请重新绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(delete).getNextStartedActivity());
        // The one device from sign-in is still stored, so nothing was removed.
        assertEquals(1, app.backend.state().getJSONArray("devices").size());
        assertTrue(repository(delete).isLogin());
        delete.onBackPressed();
        // With the deletion refused, back only finishes the screen and starts nothing.
        assertTrue(delete.isFinishing());
    }
}
