package com.opera.ad.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;

/**
 * Settings of the SDK's HTTP connections. Anything that is not an HttpURLConnection (a file: or
 * jar: URL) is left as it is.
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    /**
     * Redirects are not followed here: UrlLoader reads 301 and 302 itself and follows them within
     * its own budget. Replies are not taken from or put into a response cache, so every
     * tracker request reaches its server.
     */
    public static void configure(URLConnection connection) {
        connection.setUseCaches(false);
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }
    }

    public static void setMethod(URLConnection connection, String method) throws ProtocolException {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(method);
        }
    }

    /**
     * The HTTP status, or 200 for a connection that is not HTTP (a file: or jar: URL that opened).
     */
    public static int getResponseCode(URLConnection connection) throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        return 200;
    }

    public static void disconnect(URLConnection connection) {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }
}
