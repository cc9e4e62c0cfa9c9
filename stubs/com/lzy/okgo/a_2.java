// Stand-in for OkGo 3 (com.lzy.okgo.OkGo) under the obfuscated names the app calls; it hands requests on to okhttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();

    /** getInstance() */
    public static a_2 a() {
        return INSTANCE;
    }

    /** post(url) */
    public static PostRequest a(String url) {
        return new PostRequest(url);
    }

    /** init(Application) */
    public a_2 a(Application app) {
        return this;
    }

    /** setOkHttpClient(OkHttpClient) */
    public a_2 a(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Results are handed to the callbacks on the main thread. */
    public Handler getDelivery() {
        return delivery;
    }
}
