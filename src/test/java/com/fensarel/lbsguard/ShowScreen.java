/*
 * Launches the app's entry screen, or another one named on the command line, under Robolectric
 * against a BackendServer. Between steps it runs the main looper for a while, building each app
 * activity that gets started, granting permission prompts and passing results back to callers.
 * screens holds every built activity in order, and the front one is the newest that is not
 * finishing. requests and callers pair each for-result activity with its starter until it
 * finishes. answered remembers the last permission request handled per activity. After the steps,
 * it prints the front view tree, extra decor layers, shown dialogs, the last toast and,
 * optionally, a PNG.
 */
package com.fensarel.lbsguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.lib.utils.PrefsHelper;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.TokenBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The start command, not a test of a job (its name matches none of surefire's default patterns):
 * starts the backend stand-in, launches the manifest's launcher activity (or -Dactivity=class) under
 * Robolectric, follows the screens it opens and prints what the front screen shows, with any showing
 * dialog and the last toast; -Dscreenshot=file.png also writes a picture.
 *   mvn -q test -Dtest=ShowScreen [-Dstate=first|agreed|bound] [-Ddo="click:yes;click:know_about_it"]
 *       [-Dseed=file.json] [-Dcamera.image=qr.png] [-Dwait=ms] [-Dactivity=...] [-Dscreenshot=target/screen.png]
 * state: first start (default), agreement accepted earlier, or also bound to the seed's first device.
 * do: steps on the front screen, each followed by the wait: click:id, type:id=text, back. Permission
 * prompts are answered "allow".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {
    /**
     * Every activity built, in opening order. It is never pruned; finished screens are skipped
     * when front() searches it.
     */
    private final List<Activity> screens = new ArrayList<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * Holds the last request answered for each activity, so a request is answered only once even
     * though the shadow keeps returning it.
     */
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new HashMap<>();

    @Test
    public void show() throws Exception {
        // The server is stopped in the finally block, even when the app closes early or a step
        // throws.
        BackendServer server = BackendServer.start(System.getProperty("seed", BackendServer.DEFAULT_SEED));
        try {
            Application app = RuntimeEnvironment.getApplication();
            String state = System.getProperty("state", "first");
            // Any state other than "first" marks the privacy agreement as accepted. "bound" also
            // sets the token from the seed's first device and the login flag, so "agreed" sets the
            // agreement only.
            if (!state.equals("first")) {
                PrefsHelper.put(app, "sp_key_agree_privacy", true);
            }
            if (state.equals("bound")) {
                JSONObject device = server.state().getJSONArray("devices").getJSONObject(0);
                TokenBean token = new TokenBean();
                token.setTokenType(device.getString("tokenType"));
                token.setAccessToken(device.getString("accessToken"));
                TokenManager.setToken(token);
                PrefsHelper.put(app, "sp_key_is_login", true);
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // -Dactivity replaces only the class; the package stays the app's own, so open()
            // builds it.
            launch.setClassName(app, System.getProperty("activity", launch.getComponent().getClassName()));
            System.out.println("application " + app.getClass().getName());
            // Request code -1 and no caller mean the launch is never tracked for a result.
            open(new ShadowActivity.IntentForResult(launch, -1), null);
            settle();
            // An empty -Ddo splits into a single empty string, which the trim check skips.
            for (String step : System.getProperty("do", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("> " + step.trim());
                    perform(step.trim());
                    settle();
                }
            }
            Activity front = front();
            System.out.println("screen: " + (front == null ? "none (the app closed)" : front.getClass().getName()));
            if (front == null) {
                return;
            }
            // Child 0 of the decor is the window's content. Any further children were added to the
            // decor directly and are printed as dialog layers.
            ViewGroup decor = (ViewGroup) front.getWindow().getDecorView();
            dump(decor.getChildAt(0), "  ");
            for (int i = 1; i < decor.getChildCount(); i++) {
                System.out.println("dialog layer:");
                dump(decor.getChildAt(i), "  ");
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("dialog:");
                    dump(dialog.getWindow().getDecorView(), "  ");
                }
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
            }
            String png = System.getProperty("screenshot");
            if (png != null) {
                // The bitmap takes the decor's laid-out size. PNG is lossless, so the quality
                // argument of 100 has no effect on the output.
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(new File(png))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Searches from the newest screen back, so the most recently opened unfinished screen wins.
     * Returns null when every screen is finishing.
     */
    private Activity front() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return null;
    }

    /** Starts an activity of the app, or names the outside page an intent would open. */
    private void open(ShadowActivity.IntentForResult started, Activity from) throws ClassNotFoundException {
        Intent intent = started.intent;
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("opens outside page: " + intent);
            }
            return;
        }
        String name = intent.getComponent().getClassName();
        System.out.println("activity " + name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        screens.add(activity);
        if (from != null && started.requestCode >= 0) {
            requests.put(activity, started);
            callers.put(activity, from);
        }
    }

    /** Runs the main looper for -Dwait ms, opening what is started, answering prompts and returning results. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Activity activity : new ArrayList<>(screens)) {
                ShadowActivity shadow = shadowOf(activity);
                ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
                // The != compares identity, so only a request object not seen before is answered.
                if (asked != null && answered.get(activity) != asked) {
                    answered.put(activity, asked);
                    shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                    // Every requested permission is both granted in the shadow application and
                    // reported as granted, so later checks agree with the result.
                    int[] granted = new int[asked.requestedPermissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                }
                if (activity.isFinishing() && requests.containsKey(activity)) {
                    ShadowActivity.IntentForResult request = requests.remove(activity);
                    // Removing the entry from both maps ensures each result is delivered only
                    // once.
                    shadowOf(callers.remove(activity)).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
            }
            // Robolectric records started activities for the whole application: the screen in front asked
            // (or the last one opened, when all are finishing, as SplashActivity after opening the next)
            Activity caller = front() != null ? front() : screens.get(screens.size() - 1);
            ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
            if (started != null) {
                open(started, caller);
            }
            Thread.sleep(20);
        }
    }

    /**
     * A step is "back", or "kind:id" with an optional "=text". For example, "type:name_edit=abc"
     * splits into kind "type" and target ["name_edit", "abc"]. Any kind other than "type" is
     * treated as a click. The id is looked up by resource name in the app's package. Showing
     * dialogs are searched first, and the last dialog holding the id wins; otherwise the front
     * screen's decor is searched.
     */
    private void perform(String step) {
        Activity front = front();
        if (step.equals("back")) {
            front.onBackPressed();
            return;
        }
        String[] parts = step.split(":", 2);
        String[] target = parts[1].split("=", 2);
        // getIdentifier returns 0 for an unknown name.
        int id = front.getResources().getIdentifier(target[0], "id", front.getPackageName());
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                view = dialog.findViewById(id);
            }
        }
        if (view == null) {
            view = front.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + target[0] + " on " + front.getClass().getSimpleName());
        }
        if (parts[0].equals("type")) {
            ((TextView) view).setText(target[1]);
        } else {
            // a tap lands on the nearest clickable view, as a list row's icon or title hands it to its row
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
    }

    /**
     * Prints one line per shown view, indented two more spaces per level, with its class, "#name"
     * when its id resolves to a resource, and its text in quotes when non-empty. A view that is
     * not shown is skipped along with its whole subtree.
     */
    private static void dump(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
