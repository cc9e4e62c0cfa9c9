/*
 * Drives the logged-out path with Robolectric. After signing in, each test builds screens and
 * posts a sticky EventBus Message with what set to 100001 on the default bus. The first test
 * checks that both open screens finish, that exactly one bind-screen start is queued, and that the
 * token and the repository's login flag are cleared. The second posts the event before any screen
 * exists and checks that it finishes only the first screen built afterwards.
 */
package com.fensarel.lbsguard.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.AppTestRule;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.ui.activity.ContactPhoneActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MySupervisorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19 logged out by the parent: the sticky EventBus message 100001 closes the screens and opens the bind screen. */
@RunWith(RobolectricTestRunner.class)
public class LoggedOutTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Returns a fresh pooled Message for each post with only what set, so both tests send the same
     * value.
     */
    private static Message loggedOut() {
        Message message = Message.obtain();
        message.what = 100001;
        return message;
    }

    /**
     * Puts the stored USER_DATA bean into the USER_BEAN extra, so it must run after signIn.
     * setup() drives the screen to resumed before returning it.
     */
    private Activity supervisor() {
        Intent intent = new Intent(LbsApp.getContext(), MySupervisorActivity.class)
                .putExtra("USER_BEAN", (UserBean) PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA"));
        return Robolectric.buildActivity(MySupervisorActivity.class, intent).setup().get();
    }

    @Test
    public void theScreensCloseAndTheBindScreenOpens() {
        app.signIn();
        Activity contacts = Robolectric.buildActivity(ContactPhoneActivity.class).setup().get();
        Activity supervisor = supervisor();
        // Posted after both screens are resumed, so this covers delivery to screens that are
        // already showing.
        EventBus.getDefault().postSticky(loggedOut());

        assertTrue(contacts.isFinishing());
        assertTrue(supervisor.isFinishing());
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals("com.fensarel.lbsguard.mvp.ui.activity.BindLoginActivity", next.getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this null means nothing else
        // was queued after the single bind-screen start.
        assertNull(shadowOf(contacts).getNextStartedActivity());
        assertNull(TokenManager.getToken());
        assertFalse(AppHelper.obtainAppComponent(contacts).repositoryManager().createRepository(GlobalRepository.class).isLogin());
    }

    @Test
    public void anEventPostedBeforeAScreenOpensClosesItOnlyOnce() {
        app.signIn();
        EventBus.getDefault().postSticky(loggedOut());
        assertTrue(supervisor().isFinishing());
        // A second fresh screen stays open, which shows the sticky event acted on one screen and
        // not on every screen built later.
        assertFalse(supervisor().isFinishing());
    }
}
