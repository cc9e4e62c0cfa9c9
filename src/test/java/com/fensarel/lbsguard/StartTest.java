/*
 * Drives the app's start screen through Robolectric and checks what it shows and where it sends
 * the user. The first test walks the first-start agreement dialog: it checks the two links and
 * opens the second one in WebActivity. It then declines, which finishes the splash, and starts a
 * fresh splash where agreeing stores the flag and leads on to BindLoginActivity. The second test
 * seeds a token and both flags from the backend's first device, so the splash restores that
 * binding and routes to PermissionAskActivity. The third stops the backend to bring up the login
 * error dialog; AppTestRule's await covers the steps that finish later.
 */
package com.fensarel.lbsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.ui.activity.BindLoginActivity;
import com.fensarel.lbsguard.mvp.ui.activity.PermissionAskActivity;
import com.fensarel.lbsguard.mvp.ui.activity.SplashActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1 first-start agreement and J2 start-up routing, through SplashActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void agreementLinksDeclineAndAgree() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView area = dialog.findViewById(R.id.agree_area);
        Spanned text = (Spanned) area.getText();
        // The assertions below fix links[0] as the first title and links[1] as the second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the second link starts WebActivity; getNextStartedActivity pops that intent, so
        // later reads on this splash only see what comes after.
        links[1].onClick(area);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://static.app.example/child-app/yinsi.html", web.getStringExtra("URL"));
        // Building WebActivity from the very same intent checks both the page title and that its
        // WebView loaded exactly the URL extra.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(web.getStringExtra("URL"), shadowOf(findWebView(page.findViewById(R.id.container))).getLastLoadedUrl());

        // Declining finishes the splash without storing anything checked here, so the next splash
        // shows the dialog again.
        dialog.findViewById(R.id.no).performClick();
        assertTrue(splash.isFinishing());

        // assertNotSame guards against reading the declined dialog again from ShadowDialog instead
        // of the new one.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.findViewById(R.id.yes).performClick();
        assertFalse(again.isShowing());
        // Agreeing persists the flag through PrefsHelper; the other tests set this flag directly
        // to take the path past the dialog.
        assertTrue(PrefsHelper.getBoolean(LbsApp.getContext(), "sp_key_agree_privacy"));
        // The button is looked up through the window's decor view, and the next screen is started
        // later, so the test waits for a queued start.
        splash.getWindow().getDecorView().findViewById(R.id.know_about_it).performClick();
        // The lambda needs an effectively final variable and splash was reassigned above, so it is
        // copied here.
        SplashActivity started = splash;
        AppTestRule.await(() -> shadowOf(started).peekNextStartedActivity() != null);
        assertEquals(BindLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first WebView under a view, null when there is none; the loop
     * condition includes the ViewGroup check, so a leaf view never enters the loop.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void boundDeviceIsRestored() {
        // The token comes from the backend's first device so the start-up calls act as that
        // device; both flags are stored so the splash takes the restore path.
        JSONObject device = app.backend.state().getJSONArray("devices").getJSONObject(0);
        TokenBean token = new TokenBean();
        token.setTokenType(device.getString("tokenType"));
        token.setAccessToken(device.getString("accessToken"));
        TokenManager.setToken(token);
        Context context = LbsApp.getContext();
        PrefsHelper.put(context, "sp_key_agree_privacy", true);
        PrefsHelper.put(context, "sp_key_is_login", true);

        // Logging out first means the final wait can only pass through a login made during this
        // start-up.
        EMClient.getInstance().logout(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(PermissionAskActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Restore stores the user bean, the parent id and the config; device 30001 and parent
        // 20001 are the backend's seeded ids.
        assertEquals("30001", ((UserBean) PrefsHelper.getObject(context, "USER_DATA")).getUserDeviceId());
        assertEquals("20001", PrefsHelper.getString(context, "sp_key_user_parents_id"));
        assertTrue(PrefsHelper.getObject(context, "sp_key_config") != null);
        AppTestRule.await(() -> "child30001".equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void backendDownShowsTheLoginError() {
        // The base URL is read before stopping, so the lbsguard.backend property names the same,
        // now stopped address.
        String base = app.backend.baseUrl();
        app.backend.stop();
        System.setProperty("lbsguard.backend", base);
        PrefsHelper.put(LbsApp.getContext(), "sp_key_agree_privacy", true);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The error dialog shows only after the failed request, so the test waits for it before
        // reading its message.
        AppTestRule.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(LbsApp.getContext().getString(R.string.login_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }
}
