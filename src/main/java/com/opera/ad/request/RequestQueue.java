package com.opera.ad.request;

import com.opera.ad.request.worker.FileDownloader;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Lazily created singleton that holds both request deques and the single FileDownloader.
 */
public class RequestQueue {

    public static RequestQueue instance;

    public final FileDownloader downloader;

    public final LinkedBlockingDeque<NetRequest> pending;
    public final LinkedBlockingDeque<NetRequest> deferred;

    /**
     * True while no enqueue call is draining pending.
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
