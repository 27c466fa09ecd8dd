// Stand-in for PersistentCookieJar: cookies in memory and, when persistent, in SharedPreferences.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Works on java.net URIs and raw Set-Cookie and Cookie header strings, unlike the library, which
 * implements OkHttp's CookieJar with HttpUrl and Cookie objects.
 */
public final class PersistentCookieJar {
    final SetCookieCache cache;
    final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.loadAll());
    }

    /** Stores the Set-Cookie header values of a response from uri. */
    public synchronized void saveFromResponse(URI uri, List<String> setCookieHeaders) {
        List<HttpCookie> cookies = new ArrayList<>();
        for (String header : setCookieHeaders) {
            try {
                for (HttpCookie cookie : HttpCookie.parse(header)) {
                    if (cookie.getDomain() == null) {
                        cookie.setDomain(uri.getHost());
                    }
                    cookies.add(cookie);
                }
            } catch (IllegalArgumentException e) {
                // a malformed header is dropped
            }
        }
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    /** The Cookie header value for a request to uri, or null without matching cookies. */
    public synchronized String loadForRequest(URI uri) {
        StringBuilder header = new StringBuilder();
        List<HttpCookie> expired = new ArrayList<>();
        for (HttpCookie cookie : cache.all()) {
            if (cookie.hasExpired()) {
                expired.add(cookie);
            } else if (HttpCookie.domainMatches(cookie.getDomain(), uri.getHost())
                    || cookie.getDomain().equalsIgnoreCase(uri.getHost())) {
                String path = cookie.getPath();
                String requestPath = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
                if (path == null || requestPath.startsWith(path)) {
                    if (header.length() > 0) {
                        header.append("; ");
                    }
                    header.append(cookie.getName()).append('=').append(cookie.getValue());
                }
            }
        }
        for (HttpCookie cookie : expired) {
            cache.remove(cookie);
        }
        persistor.removeAll(expired);
        return header.length() == 0 ? null : header.toString();
    }

    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
