package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.opera.app.newslite.MainActivity;

/** URL checks of the news page: which pages the JS bridge trusts, and which URLs are special. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Not a web page: no URL, or a scheme other than http(s) (about:, data:, javascript:, file:...). */
    public static boolean isSpecialUrl(String url) {
        return TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url);
    }

    /**
     * A page of the news host: the host (and port) of the configured home URL, or the feed host of
     * the host config.
     */
    public static boolean isTrustedUrl(String url) {
        if (isSpecialUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        Uri home = Uri.parse(MainActivity.getHomeUrl());
        if (host.equalsIgnoreCase(home.getHost()) && uri.getPort() == home.getPort()) {
            return true;
        }
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, 0);
        String feedHost = prefs.getString("feed_host", null);
        return feedHost != null && host.equalsIgnoreCase(feedHost);
    }
}
