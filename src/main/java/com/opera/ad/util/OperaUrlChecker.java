package com.opera.ad.util;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class OperaUrlChecker {

    public static boolean isOperaUrl(String urlString) {
        URL url = null;
        String domain = null;

        // A null input leaves domain null, so the method returns false.
        if (urlString != null) {
            // new URL is more strict than URI, instead we try both
            try {
                url = new URL(urlString);
            } catch (Exception e) {
            }

            // for this check to work, we assume that missing protocol is http
            if (url == null && !urlString.contains("://")) {
                // For example, "m.example.org/page" has no scheme, so new URL fails, and the
                // prefixed form parses with host "m.example.org".
                String httpUrlString = "http://" + urlString;

                try {
                    url = new URL(httpUrlString);
                } catch (Exception e) {
                }
            }

            // A URL that parses but has an empty host is discarded so that the URI parse of the
            // original string gets a chance to find one.
            if (url != null && TextUtils.isEmpty(url.getHost())) {
                url = null;
            }

            if (url == null) {
                try {
                    URI uri = new URI(urlString);
                    domain = uri.getHost();
                } catch (URISyntaxException e) {
                    // fall through
                }
            } else {
                domain = url.getHost();
            }
        }

        if (TextUtils.isEmpty(domain)) {
            return false;
        }

        return domain.endsWith("opera.com") && (domain.length() == 9 || domain.charAt(domain.length() - 9 - 1) == '.');
    }

}
