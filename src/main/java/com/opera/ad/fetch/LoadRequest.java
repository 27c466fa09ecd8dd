/*
 * Pairs a URL with the listener that receives the outcome of loading it.
 */
package com.opera.ad.fetch;

import com.opera.ad.fetch.listener.Listener;

public class LoadRequest {

    public final String url;
    public final Listener listener;

    public LoadRequest(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }
}
