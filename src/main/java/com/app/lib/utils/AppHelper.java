/*
 * Keeps three pieces of process state: the Application, a weak reference to the current screen,
 * and one lazily built AppComponent. The first init call registers lifecycle callbacks that move
 * the reference to each resumed Activity and clear it when that Activity is destroyed.
 * startActivity uses that screen while it is still running, and every helper that needs a context
 * falls back to the Application.
 */
package com.app.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.lib.di.component.AppComponent;

import java.lang.ref.WeakReference;

/**
 * Process-wide helpers: the AppComponent, toasts and starting activities from the top screen.
 */
public final class AppHelper {
    private static Application application;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static AppComponent appComponent;

    private AppHelper() {
    }

    /**
     * Remembers the application (once) and follows the resumed Activity from then on.
     */
    public static synchronized void init(Context context) {
        // Callbacks registered during a screen's onCreate only report that screen's resume later,
        // so the first screen is recorded here to fill the gap. The weak reference lets finished
        // screens be collected.
        if (context instanceof Activity && topActivity.get() == null) {
            topActivity = new WeakReference<>((Activity) context);
        }
        if (application == null && context != null) {
            application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    topActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Cleared only when the destroyed Activity is the one held, since a newer
                    // screen may already have been resumed.
                    if (topActivity.get() == activity) {
                        topActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    /**
     * The application context; before any screen passed one in, the current process's application.
     */
    private static Context context() {
        if (application == null) {
            try {
                // Used when nothing has called init yet. If this returns null, init does nothing
                // and null is returned.
                init((Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application context", e);
            }
        }
        return application;
    }

    public static synchronized AppComponent obtainAppComponent(Context context) {
        init(context);
        if (appComponent == null) {
            // Built once; later calls return the same component whatever context they pass.
            appComponent = new AppComponent(context());
        }
        return appComponent;
    }

    public static void showText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Resolved on the calling thread, so a posted toast uses the same context.
        Context context = context();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Starts from the top Activity, or from the application as a new task. Failures propagate.
     */
    public static void startActivity(Intent intent) {
        Activity activity = topActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        } else {
            // Starting an Activity from a non-Activity context requires this flag. It is added to
            // the caller's own Intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
    }
}
