/*
 * Routes NetRequests to background work. enqueue pushes a request onto the shared pending deque
 * and, when the queue is idle, drains it. Each request with a callback becomes an executor task.
 * Each file download becomes another task once its target path is registered in the downloader's
 * activePaths. enqueue is synchronized on the class, so drains never overlap, and getInstance
 * keeps one Dispatcher in the registry map.
 */
package com.opera.ad.request.worker;

import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.RequestQueue;
import com.opera.ad.request.SingletonRegistry;
import com.opera.ad.request.callback.Callback;
import com.opera.ad.util.AppExecutors;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

import unnamed.TagRunnable;
import unnamed.TaskRunnable;

public class Dispatcher extends SingletonRegistry {

    public static final int MODE = 0;

    public static void submit(String url, Callback callback, int retries, NetRequest.Purpose purpose) {
        enqueue(new NetRequest(url, callback, retries, purpose));
    }

    public static synchronized void enqueue(NetRequest request) {
        RequestQueue queue = RequestQueue.getInstance();
        LinkedBlockingDeque<NetRequest> pending = queue.pending;
        // push and poll both use the head, so if several requests wait, the newest is handled
        // first.
        pending.push(request);
        if (queue.idle) {
            while (!pending.isEmpty()) {
                NetRequest netRequest = pending.poll();
                Runnable targetTask;
                // A callback takes precedence over a listener; a request with neither is removed
                // and nothing runs for it.
                if (netRequest.callback != null) {
                    targetTask = new TagRunnable(23, netRequest);
                    AppExecutors.INSTANCE.execute(targetTask);
                } else {
                    final AdPlaybackListener listener = netRequest.listener;
                    if (listener != null) {
                        String path = netRequest.file.getAbsolutePath();
                        FileDownloader downloader = queue.downloader;
                        // If this path is already downloading, the listener gets onEvent(path,
                        // true) and the drain goes on with the next request.
                        if (downloader.activePaths.contains(path)) {
                            listener.onEvent(path, true);
                            continue;
                        }
                        // Registered before the task is started, so a duplicate enqueued before
                        // the download begins is already caught.
                        downloader.activePaths.add(path);
                        targetTask = new TaskRunnable(queue, 7, netRequest);
                        AppExecutors.INSTANCE.execute(targetTask);
                    }
                }
                queue.idle = false;
            }

            queue.idle = true;
        }
    }

    public static Dispatcher getInstance() {
        HashMap<String, Object> instances = SingletonRegistry.instances;
        Dispatcher dispatcher;
        if (!instances.containsKey("c")) {
            synchronized (SingletonRegistry.class) {
                // Checked again under the class lock, so a thread that waited on the lock does not
                // create a second instance; a reflection failure returns null.
                if (!instances.containsKey("c")) {
                    try {
                        dispatcher = Dispatcher.class.newInstance();
                        instances.put("c", dispatcher);
                        return dispatcher;
                    } catch (InstantiationException | IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return (Dispatcher) instances.get("c");
    }
}
