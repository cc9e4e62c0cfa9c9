// Stand-in for OkGo 3's com.lzy.okgo.cookie.store.MemoryCookieStore: cookies in memory.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Saving takes no url, unlike OkGo's store, which files cookies under each request's host.
 */
public class MemoryCookieStore {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public synchronized void save(List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.put(cookie.domain() + cookie.path() + "|" + cookie.name(), cookie);
        }
    }

    public synchronized List<Cookie> load(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> it = cookies.values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
