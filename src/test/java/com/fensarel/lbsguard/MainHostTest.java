package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.push.MessageCreator;
import com.fensarel.lbsguard.mvp.ui.activity.BindLoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.NewMainActivity;
import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.i;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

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
            LbsApp.initPush();
            Robolectric.buildActivity(NewMainActivity.class).setup();
        }
        assertNotNull(i.o(LbsApp.getContext()));
        assertEquals(i.o(LbsApp.getContext()), MessageCreator.getToken(""));
        assertEquals(HeytapPushManager.getRegisterID(), MessageCreator.getToken("oppo"));
        assertEquals(PushClient.getInstance(LbsApp.getContext()).getRegId(), MessageCreator.getToken("vivo"));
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
