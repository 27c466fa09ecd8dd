/*
 * Saves a NetRequest's response body to a file and reports to the request's AdPlaybackListener
 * through AppExecutors.post. download connects with HttpBase.connect. On 200 it posts a start
 * notice, copies the body in 4 KB chunks, then posts success or a length error. Other statuses
 * post an error with the error body, and an IOException posts one with its message. The connection
 * and both streams are closed in finally.
 */
package com.opera.ad.request.worker;

import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.request.HttpBase;
import com.opera.ad.request.NetRequest;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.HttpUtil;
import com.opera.ad.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

import unnamed.DownloadErrorRunnable;
import unnamed.DownloadSuccessRunnable;
import unnamed.TagRunnable;

public class FileDownloader extends HttpBase {

    public static final int mode = 0;

    public final Semaphore slots;
    /**
     * Absolute paths whose download Dispatcher.enqueue has registered; a second request for a
     * listed path is answered without downloading.
     */
    public final ArrayList<String> activePaths;

    public FileDownloader() {
        slots = new Semaphore(1);
        activePaths = new ArrayList();
    }

    public final void download(URLConnection urlConn, NetRequest request, File file) {
        InputStream is = null;
        FileOutputStream fos = null;
        AdPlaybackListener listener = request.listener;
        try {
            connect(urlConn, request);
            int status = HttpUtil.getResponseCode(urlConn);
            if (status == 200) {
                is = urlConn.getInputStream();
                int contentSize = urlConn.getContentLength();
                fos = new FileOutputStream(file);

                // A null listener throws NullPointerException here, which the IOException catch
                // does not take, so it leaves download after finally runs.
                Objects.requireNonNull(listener);
                AppExecutors.post(new TagRunnable(25, listener));
                byte[] buffer = new byte[4096];
                int read;
                while ((read = is.read(buffer)) != -1) fos.write(buffer, 0, read);
                // getContentLength is -1 when the length is unknown; then the whole body counts as
                // the file. A file shorter or longer than a known length is an error.
                if (contentSize < 0 || file.length() == contentSize || contentSize == 0) {
                    AppExecutors.post(new DownloadSuccessRunnable(listener, file, status));
                } else {
                    // For example, a Content-Length of 5000 with 4096 bytes on disk posts "length
                    // 4096 of 5000"; a length of 0 passes whatever was written.
                    AppExecutors.post(new DownloadErrorRunnable(this, file, "length " + file.length()
                            + " of " + contentSize, listener, null, false));
                }
            } else {
                InputStream es = null;
                if (urlConn instanceof HttpURLConnection) {
                    es = ((HttpURLConnection) urlConn).getErrorStream();
                } else if (urlConn instanceof HttpsURLConnection) {
                    es = ((HttpsURLConnection) urlConn).getErrorStream();
                }
                // es stays null for connections without an error stream, so readString gives an
                // empty string and a 404 yields "404-".
                String response = HttpBase.readString(es);
                String error = status + "-" + response;
                AppExecutors.post(new DownloadErrorRunnable(this, file, error, listener, response, false));
            }
        } catch (IOException e) {
            String msg = e.getMessage();
            String message = "exception：" + msg;
            AppExecutors.post(new DownloadErrorRunnable(this, file, message, listener, msg, true));
        } finally {
            HttpUtil.disconnect(urlConn);
            StreamUtil.close(fos);
            StreamUtil.close(is);
        }
    }
}
