// Stand-in for PersistentCookieJar's SetCookieCache: the cookies in memory, one per name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SetCookieCache {
    final Map<String, HttpCookie> cookies = new LinkedHashMap<>();

    public synchronized void addAll(List<HttpCookie> list) {
        for (HttpCookie cookie : list) {
            // The key ignores the secure and host-only flags, which the library's cache also
            // matches on.
            cookies.put(cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath(), cookie);
        }
    }

    public synchronized List<HttpCookie> all() {
        return new ArrayList<>(cookies.values());
    }

    public synchronized void remove(HttpCookie cookie) {
        cookies.values().remove(cookie);
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
