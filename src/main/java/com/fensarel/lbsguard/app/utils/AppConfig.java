/*
 * Holds a single eagerly created instance whose public fields start as empty strings and 0. init
 * must run before requests read them, and until then they keep those defaults. It reads the
 * package data, the stored OAID, the Android ID, the build data and the active network type, each
 * step independent of the others.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.app.lib.utils.PrefsHelper;

/**
 * What the requests send about the app and the device (the common parameters), filled once from
 * the application context. IMEI and MacAddress stay empty: Android no longer hands them to apps.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public String AppPackageName = "";
    public String AppVersionName = "";
    public String OAID = "";
    public String IMEI = "";
    public String MacAddress = "";
    public String AndroidId = "";
    public String SDKIncremental = "";
    public String SystemModel = "";
    public String APNType = "";
    public String ChannelName = "";
    public String AppName = "";
    public int SDKVersion;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppPackageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // A missing package leaves the version, name and channel as empty strings; the steps after
        // the catch still run.
        try {
            AppVersionName = pm.getPackageInfo(AppPackageName, 0).versionName;
            ApplicationInfo info = pm.getApplicationInfo(AppPackageName, PackageManager.GET_META_DATA);
            AppName = info.loadLabel(pm).toString();
            if (info.metaData != null) {
                // The channel falls back to "" when the key is absent from the manifest meta-data.
                ChannelName = info.metaData.getString("UMENG_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // stored by GlobalRepository.saveOAID when the device supports it
        OAID = PrefsHelper.getString(context, "sp_key_oaid");
        AndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        SDKVersion = Build.VERSION.SDK_INT;
        SDKIncremental = Build.VERSION.INCREMENTAL;
        SystemModel = Build.MODEL;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network this gives "", otherwise the type name such as WIFI or MOBILE, as
        // read at init time only and not updated later.
        APNType = network == null ? "" : network.getTypeName();
    }
}
