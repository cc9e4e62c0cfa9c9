/*
 * Gives each test a fresh BackendServer and clears the static state an earlier test leaves behind,
 * then waits for in-flight answers before stopping the server. The reset in before must precede
 * anything that reads AppHelper, EventBus or TokenManager. signIn puts the seed's first device
 * into the signed-in state without going through the bind screen. await and awaitAnswers
 * repeatedly run the main looper, because OkGo answers arrive on OkHttp threads and their
 * callbacks are posted to the main thread.
 */
package com.fensarel.lbsguard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.mvp.presenter.SplashPresenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the backend stand-in around each test and clears what an earlier test left in static state.
 */
public class AppTestRule extends ExternalResource {
    /**
     * Public and reassignable so a test can swap in a server started from another seed file, as
     * ChatTest does; after stops whichever server is current at that point.
     */
    public BackendServer backend;

    @Override
    protected void before() throws Throwable {
        backend = BackendServer.start(null);
        // AppHelper keeps the first test's application and AppComponent (whose repositories read its prefs)
        for (String field : new String[]{"application", "appComponent"}) {
            java.lang.reflect.Field f = AppHelper.class.getDeclaredField(field);
            f.setAccessible(true);
            // Both static fields are set to null so that no application, or component built around
            // it, is carried over from an earlier test.
            f.set(null, null);
        }
        // and the default EventBus, to which screens of earlier tests (never destroyed) are still subscribed
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, EventBus.getDefault builds a new bus, so activities from
        // earlier tests are no longer subscribers.
        bus.set(null, null);
        TokenManager.setToken(null);
        // This runs after the reset, so it acts on the new default bus.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void after() {
        // an answer still in flight would otherwise be handled in the next test
        awaitAnswers();
        backend.stop();
    }

    /** The seed's bound device as the start flow leaves it: agreed, token, login and the stored user. */
    public void signIn() {
        // The token is taken from the backend's own state and installed directly, so no login
        // request is sent.
        JSONObject device = backend.state().getJSONArray("devices").getJSONObject(0);
        TokenBean token = new TokenBean();
        token.setTokenType(device.getString("tokenType"));
        token.setAccessToken(device.getString("accessToken"));
        TokenManager.setToken(token);
        PrefsHelper.put(LbsApp.getContext(), "sp_key_agree_privacy", true);
        PrefsHelper.put(LbsApp.getContext(), "sp_key_is_login", true);
        // The anonymous BaseView does nothing; sign-in counts as finished only when the fetched
        // user has been stored under USER_DATA.
        new SplashPresenter(AppHelper.obtainAppComponent(LbsApp.getContext())).fetchUserInfoAndGo(Message.obtain(new BaseView() {
        }));
        await(() -> PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA") != null);
    }

    /** Waits until every request sent so far is answered and its answer handled on the main thread. */
    public static void awaitAnswers() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // A zero running count means no call is still executing; the idle afterwards runs the
        // callbacks those calls posted to the main thread.
        await(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; answers from the backend arrive from other threads. */
    public static void await(BooleanSupplier condition) {
        // A ten-second deadline; each pass runs the looper before checking, so posted callbacks
        // run before the condition is read.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Throwable notYet = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException | AssertionError e) {
                // what the condition looks at may not exist until the answer arrives
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                // The last exception the condition threw becomes the cause, showing why it never
                // held.
                throw new AssertionError("timed out waiting", notYet);
            }
            try {
                // The short sleep lets network threads deliver answers between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
