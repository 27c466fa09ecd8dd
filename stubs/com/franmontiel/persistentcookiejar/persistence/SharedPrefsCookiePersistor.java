// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor: keeps persistent cookies in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public final class SharedPrefsCookiePersistor {
    final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    static String key(HttpCookie cookie) {
        return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    public List<HttpCookie> loadAll() {
        List<HttpCookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            try {
                String[] parts = ((String) value).split("\n", 2);
                HttpCookie cookie = HttpCookie.parse(parts[1]).get(0);
                cookie.setDomain(parts[0]);
                if (!cookie.hasExpired()) {
                    cookies.add(cookie);
                }
            } catch (RuntimeException e) {
                // an unreadable entry is skipped
            }
        }
        return cookies;
    }

    public void saveAll(List<HttpCookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (HttpCookie cookie : cookies) {
            if (cookie.getMaxAge() > 0) {
                // Only domain, name, value, path and Max-Age are kept, so a reloaded cookie's
                // lifetime restarts at load and its Secure and HttpOnly flags are lost; the
                // library stores the whole cookie with its expiry time.
                editor.putString(key(cookie), cookie.getDomain() + "\n" + cookie.getName() + "=" + cookie.getValue()
                        + "; Path=" + (cookie.getPath() == null ? "/" : cookie.getPath()) + "; Max-Age=" + cookie.getMaxAge());
            }
        }
        editor.apply();
    }

    public void removeAll(List<HttpCookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (HttpCookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
