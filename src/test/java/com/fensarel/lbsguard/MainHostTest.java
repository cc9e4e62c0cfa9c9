/*
 * Checks the main host screen. After sign-in, push is initialized under three makers in turn and
 * the main screen is built after each. The MessageCreator log tag must then hold exactly one token
 * line per maker, in that order, each carrying that maker's registration id. The second test
 * delivers About results to the host: 101 makes it finish alone, while RESULT_OK makes it finish
 * and open bind login.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.mvp.ui.activity.BindLoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen host: J25 push registration, and the About results it handles. */
@RunWith(RobolectricTestRunner.class)
public class MainHostTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void pushTokenOfEachVendorReachesMessageCreator() {
        app.signIn();
        String[][] vendors = {{"Xiaomi", ""}, {"OPPO", "oppo"}, {"vivo", "vivo"}};
        for (String[] vendor : vendors) {
            ShadowBuild.setManufacturer(vendor[0]);
            ShadowBuild.setBrand(vendor[0]);
            // initPush runs again for each maker, after the Build values change, so the screen
            // built next reports the token for that maker.
            LbsApp.initPush();
            Robolectric.buildActivity(NewMainActivity.class).setup();
        }
        // A non-null id ensures the first expected line carries a real token rather than "null".
        assertNotNull(MiPushClient.getRegId(LbsApp.getContext()));
        List<String> handed = new ArrayList<>();
        // ShadowLog keeps Log calls by tag; only the message text is compared, in the order they
        // were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessageCreator")) {
            handed.add(item.msg);
        }
        assertEquals(Arrays.asList("push token : " + MiPushClient.getRegId(LbsApp.getContext()),
                "push token oppo: " + HeytapPushManager.getRegisterID(),
                "push token vivo: " + PushClient.getInstance(LbsApp.getContext()).getRegId()), handed);
    }

    /** The mine tab starts About from the host, as AboutActivity.start does, for request 1005. */
    private static NewMainActivity aboutEndsWith(int resultCode) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Intent about = new Intent().setClassName(main, "com.fensarel.lbsguard.mvp.ui.activity.AboutActivity");
        main.startActivityForResult(about, 1005);
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(about, resultCode, null);
        return main;
    }

    @Test
    public void aboutResultsRebindOrExit() {
        app.signIn();
        NewMainActivity main = aboutEndsWith(101);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main = aboutEndsWith(Activity.RESULT_OK);
        assertTrue(main.isFinishing());
        assertEquals(BindLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
