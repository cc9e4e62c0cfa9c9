package com.fensarel.lbsguard.app.net;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

public class DataUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /** True when the response data has content. */
    public static boolean isValid(String data) {
        return !TextUtils.isEmpty(data);
    }

    public static boolean hasData(String data) {
        return isValid(data);
    }

    public static boolean isNotEmpty(String data) {
        return isValid(data);
    }

    /** False for null and for an Activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Hands the download of url to the system DownloadManager, into the app's download folder. */
    public static void startDownload(Context context, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
