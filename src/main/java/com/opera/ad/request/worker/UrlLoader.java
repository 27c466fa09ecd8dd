/*
 * Loads a NetRequest's URL as text and posts the outcome for the request's callback to the main
 * thread. load connects and reads the status. It follows 301 and 302 by calling itself with one
 * fewer redirect. It turns 200s and report 2xx into runnables carrying the body. It retries other
 * statuses while retries remain, and otherwise posts the error body. The callback field is
 * replaced on each load, and timeoutTask reports "timeout" to whichever callback is current when
 * it runs.
 */
package com.opera.ad.request.worker;

import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.opera.ad.request.HttpBase;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.callback.Callback;
import com.opera.ad.util.HttpUtil;
import com.opera.ad.util.StreamUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import unnamed.AdCallbackRunnable;
import unnamed.ScriptRunnable;
import unnamed.StatusRunnable;
import unnamed.TaskRunnable;

public class UrlLoader extends HttpBase {

    /**
     * Five minutes, 300000 ms.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5);

    public final Handler handler;
    public final Runnable timeoutTask;

    public Callback callback;

    public UrlLoader() {
        timeoutTask = new Runnable() {
            public final void run() {
                if (null != callback) { callback.onFailure("timeout"); }
            }
        };
        handler = new Handler(Looper.getMainLooper());
    }

    public final void load(URLConnection urlConn, NetRequest request, int redirects) {
        final String url = request.url;
        callback = request.callback;
        InputStream is = null;
        try {
            connect(urlConn, request);
            int status = HttpUtil.getResponseCode(urlConn);
            // An error status has no input stream (reading it throws); the retry and the error
            // stream below take it.
            is = status < 400 ? urlConn.getInputStream() : null;
            String answer;
            Runnable exec = null;
            if ((status == 301) || (status == 302)) {
                // A spent redirect budget posts the status instead of following again.
                if (redirects == 0) {
                    handler.post(new StatusRunnable(this, status, 2));
                } else {
                    String newUrl = urlConn.getHeaderField("Location");
                    if (URLUtil.isNetworkUrl(newUrl)) {
                        request.url = newUrl;
                        load(new URL(newUrl).openConnection(), request, redirects - 1);
                        return;
                    }
                }
                // A missing Location or one that is not http(s) ends here with nothing posted.
                return;
            } else if (request.purpose == NetRequest.Purpose.DOWNLOAD_OMIDJS && status == 200) {
                long lastModified = urlConn.getLastModified();
                answer = HttpBase.readString(is);
                exec = new ScriptRunnable(this, answer, lastModified);
            } else if (status == 200) {
                answer = HttpBase.readString(is);
                exec = new AdCallbackRunnable(this, answer, status, 0);
            } else if (request.purpose == NetRequest.Purpose.REPORT && String.valueOf(status).startsWith("2")) {
                answer = HttpBase.readString(is);
                exec = new AdCallbackRunnable(this, answer, status, 1);
            } else if (request.retries-- > 0) {
                HttpUtil.disconnect(urlConn);
                load(new URL(url).openConnection(), request, 20);
                return;
            } else {
                InputStream is1 = null;
                if (urlConn instanceof HttpURLConnection) {
                    is1 = ((HttpURLConnection) urlConn).getErrorStream();
                } else if (urlConn instanceof HttpsURLConnection) {
                    is1 = ((HttpsURLConnection) urlConn).getErrorStream();
                }
                answer = HttpBase.readString(is1);
                exec = new AdCallbackRunnable(status, this, answer);
                is = is1;
            }
            handler.post(exec);
        } catch (Throwable e) {
            e.getMessage();
            handler.post(new TaskRunnable(this, 8, e));
        } finally {
            if (urlConn != null) { HttpUtil.disconnect(urlConn); }
            StreamUtil.close(is);
        }
    }
}
