/*
 * Reads lazily: the first getToken parses the stored JSON into the cache. setToken updates memory
 * and disk together under the class lock.
 */
package com.fensarel.lbsguard.app.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.TokenBean;

/**
 * Keeps the access token in memory and in its own preferences file, so it survives a restart.
 */
public class TokenManager {
    private static final String PREFS = "token";
    private static final String KEY = "token";
    private static TokenBean token;

    public static synchronized TokenBean getToken() {
        if (token == null) {
            // A null result is not cached, so each call reads the file again until a token is
            // found or set.
            token = JSON.parseObject(prefs().getString(KEY, null), TokenBean.class);
        }
        return token;
    }

    /** null clears the token. */
    public static synchronized void setToken(TokenBean tokenBean) {
        token = tokenBean;
        // A null string removes the key. apply writes later, but the cache already holds the new
        // token.
        prefs().edit().putString(KEY, tokenBean == null ? null : JSON.toJSONString(tokenBean)).apply();
    }

    private static SharedPreferences prefs() {
        return LbsApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
