package com.opera.ad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class IntentUtils {

    /**
     * Checks if an intent can be resolved by any activity.
     *
     * @param context context used to query the package manager
     * @param intent  the intent to check
     * @return true if some installed app can handle the intent
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // A null context raises NullPointerException, which is reported as false rather than
        // thrown.
        try {
            List resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
            return resolveInfo != null && !resolveInfo.isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * True for the Play Store or legacy market hosts, or any market: scheme; null gives false.
     */
    public static boolean isMarketUrl(final String url) {
        if (url == null) return false;

        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();

        return "play.google.com".equals(host) || "market.android.com".equals(host) || "market".equals(scheme);
    }

    /**
     * Returns true for market links and for any URL that is not http or https.
     */
    public static boolean isNotWebUrl(final String url) {
        if (isMarketUrl(url)) return true;

        // Null and scheme-less strings stay non-web, so they return true.
        boolean isWebUrl = false;
        if (url != null) {
            String scheme = Uri.parse(url).getScheme();
            isWebUrl = "http".equals(scheme) || "https".equals(scheme);
        }

        return !isWebUrl;
    }

}
