/*
 * Runs a blocking GET for a LoadRequest on the calling thread and posts the outcome to the main
 * thread through a Handler on the main Looper. On status 200 the whole body is read into bytes.
 * Other statuses and IOExceptions each post their own runnable with the request. The connection is
 * disconnected and the stream closed in every case.
 */
package com.opera.ad.fetch;

import android.os.Handler;
import android.os.Looper;

import com.opera.ad.util.HttpUtil;
import com.opera.ad.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import unnamed.StatusRunnable;
import unnamed.TaskRunnable;

public class Fetcher {

    public static Fetcher instance;

    public final Handler handler;

    private Fetcher() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static Fetcher getInstance() {
        if (instance == null) {
            instance = new Fetcher();
        }
        return instance;
    }

    public final void fetch(final URLConnection connection, final LoadRequest request) {
        InputStream is = null;
        try {
            HttpUtil.setMethod(connection, "GET");
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            int status = HttpUtil.getResponseCode(connection);
            Runnable statusTask;
            // Only an exact 200 reads the body; a 204 or 304 goes to the status branch with its
            // code as given.
            if (status == 200) {
                is = connection.getInputStream();
                byte[] bytes = readBytes(is);
                statusTask = new TaskRunnable(request, 5, bytes);
            } else {
                statusTask = new StatusRunnable(request, status, 1);
            }
            handler.post(statusTask);
        } catch (IOException e) {
            handler.post(new TaskRunnable(request, 6, e));
        } finally {
            if (connection != null) {
                HttpUtil.disconnect(connection);
            }
            StreamUtil.close(is);
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so a 2500-byte body arrives as 1024, 1024
     * and 452; an exception mid-read is swallowed and the bytes read so far are returned.
     */
    public static byte[] readBytes(InputStream is) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
        } catch (Exception e) {
            /*no-op*/
        } finally {
            StreamUtil.close(bos);
            StreamUtil.close(is);
        }
        return bos != null ? bos.toByteArray() : new byte[0];
    }
}
