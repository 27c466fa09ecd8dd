/*
 * Shared HTTP setup for the download and load workers. connect prepares a URLConnection from a
 * NetRequest: 10-second timeouts, GET for type 11 or POST for type 12, every header in the static
 * map and a UTF-8 POST body, then opens it. readString joins a response stream into one string.
 */
package com.opera.ad.request;

import android.text.TextUtils;

import com.opera.ad.util.SdkConfig;
import com.opera.ad.util.HttpUtil;
import com.opera.ad.util.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpBase {

    /**
     * Static and never cleared, so every header put here, including the User-Agent that connect
     * adds each time, is sent with every later request.
     */
    public static final HashMap<String, String> headers = new HashMap();

    public static String readString(InputStream in) {
        StringBuilder responseString = new StringBuilder();
        BufferedReader reader;
        if (in != null) {
            reader = new BufferedReader(new InputStreamReader(in));
            try {
                String line;
                // readLine drops line terminators and none are re-added, so a body of "a\nb" comes
                // back as "ab"; a null stream gives an empty string.
                while ((line = reader.readLine()) != null) { responseString.append(line); }
            } catch (IOException e) {
                /*no-op*/
            } finally {
                StreamUtil.close(reader);
            }
        }
        return responseString.toString();
    }

    public static void connect(URLConnection urlConn, NetRequest request) {

        OutputStream os = null;
        String body = request.body;
        int type = request.type;
        try {
            urlConn.setDoInput(true);
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(10000);
            HttpUtil.configure(urlConn);
            if (type == 11) {
                HttpUtil.setMethod(urlConn, "GET");
            } else if (type == 12) {
                urlConn.setDoOutput(true);
                HttpUtil.setMethod(urlConn, "POST");
            }

            String userAgent = SdkConfig.userAgent;
            HttpBase.headers.put("User-Agent", userAgent);
            for (Map.Entry<String, String> entry : HttpBase.headers.entrySet()) {
                urlConn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            if (type == 12) {
                os = urlConn.getOutputStream();
                if (!TextUtils.isEmpty(body)) { os.write(body.getBytes("UTF-8")); }
                os.flush();
            }

            // For POST, getOutputStream has already opened the connection, so this call is
            // ignored; an IOException anywhere above is swallowed and connect returns normally.
            urlConn.connect();
        } catch (IOException e) {
            /*no-op*/
        } finally {
            StreamUtil.close(os);
        }
    }
}
