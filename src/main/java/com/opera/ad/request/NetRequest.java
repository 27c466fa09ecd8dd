/*
 * Describes one request for the workers. The first two constructors build GET requests (type 11):
 * one with a callback, retry count and purpose, one downloading to a file for a playback listener.
 * The third builds a POST (type 12) with a body. url and retries change as UrlLoader follows
 * redirects and retries.
 */
package com.opera.ad.request;

import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.request.callback.Callback;

import java.io.File;

public class NetRequest {

    public final int type;
    public String url;

    public Callback callback;

    public int retries;
    public Purpose purpose;
    public String body;
    public File file;
    public AdPlaybackListener listener;

    public NetRequest(String url, Callback callback, int retries, Purpose purpose) {
        this.url = url;
        this.callback = callback;
        this.retries = retries;
        this.purpose = purpose;
        this.type = 11;
    }

    public NetRequest(String url, File file, AdPlaybackListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
        this.type = 11;
    }

    public NetRequest(String url, String body, Callback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.type = 12;
    }

    public enum Purpose {
        GENERIC, REPORT, DOWNLOAD_OMIDJS
    }
}
