/*
 * Sets up process-wide services when the app process starts and exposes the instance as a static
 * singleton. onCreate stores the instance before anything else, so getContext works for the setup
 * calls that follow. IM and push setup are left to static methods that callers invoke later.
 */
package com.fensarel.lbsguard.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fensarel.lbsguard.app.net.HttpApi;
import com.fensarel.lbsguard.app.utils.AppConfig;
import com.fensarel.lbsguard.app.utils.RomUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class LbsApp extends Application {
    private static LbsApp instance;

    public Handler mainThreadHandler;

    public static LbsApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has stored the instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadHandler = new Handler(Looper.getMainLooper());
        AppConfig.getInstance().init(this);
        // Loads time-zone data for the java.time backport before any date code uses it.
        AndroidThreeTen.init(this);
        HttpApi.initHttpClient();
    }

    public static void initIM() {
        EMClient.getInstance().init(getContext(), new EMOptions());
    }

    /**
     * Registers the push service of the device's maker (Build.MANUFACTURER/BRAND, as RomUtils tells
     * them apart); NewMainPresenter.uploadPushToken reads the token it issues. (The Huawei token is
     * not stored here.)
     */
    public static void initPush() {
        // At most one maker's push client is registered. Devices that match none of these checks
        // register nothing here.
        if (RomUtils.isXiaomi()) {
            MiPushClient.registerPush(getContext());
        } else if (RomUtils.isOppo()) {
            HeytapPushManager.register(getContext());
        } else if (RomUtils.isVivo()) {
            PushClient.getInstance(getContext()).turnOnPush();
        }
    }
}
