// Stand-in for OkGo 3's com.lzy.okgo.cookie.CookieJarImpl (obfuscated as cookie.a_2): an okhttp CookieJar over a store.
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.b_2;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a_2 implements CookieJar {
    private final b_2 store;

    public a_2(b_2 store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.load(url);
    }
}
