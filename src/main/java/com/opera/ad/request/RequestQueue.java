/*
 * Process-wide, lazily created holder of the pending request deque, a separate deque for image
 * loads, the single FileDownloader and two flags; Dispatcher.enqueue pushes into pending and
 * drains it.
 */
package com.opera.ad.request;

import com.opera.ad.fetch.LoadRequest;
import com.opera.ad.request.worker.FileDownloader;

import java.util.concurrent.LinkedBlockingDeque;

public class RequestQueue {

    public static RequestQueue instance;

    public final FileDownloader downloader;

    public final LinkedBlockingDeque<NetRequest> pending;
    /**
     * Image loads (ImageLoader), kept apart from the NetRequests in pending.
     */
    public final LinkedBlockingDeque<LoadRequest> deferred;

    /**
     * Cleared while Dispatcher.enqueue drains pending and set again when the drain ends.
     */
    public boolean idle;
    public boolean running;

    private RequestQueue() {
        idle = true;
        running = true;
        pending = new LinkedBlockingDeque();
        deferred = new LinkedBlockingDeque();
        downloader = new FileDownloader();
    }

    public static RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }
}
