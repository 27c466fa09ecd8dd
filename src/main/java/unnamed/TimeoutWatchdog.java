/*
 * A watchdog thread that starts itself on construction and then waits on a latch with a count of
 * one for up to timeoutMillis. If the wait runs out or the thread is interrupted, it calls
 * finish() on the client, unless the client has already been garbage-collected, and sets timedOut.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Finishes the watched client if the latch is not released within the timeout. */
public final class TimeoutWatchdog extends Thread {
    public final CountDownLatch latch;
    /**
     * Held weakly so that the watchdog does not keep the client alive; a client that has been
     * collected is never finished.
     */
    public final WeakReference reference;
    public boolean timedOut;
    public final long timeoutMillis;

    public TimeoutWatchdog(WatchedClient client, long timeoutMillis) {
        this.reference = new WeakReference(client);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // The thread starts inside the constructor, so the timeout counts from construction.
        start();
    }

    @Override
    public final void run() {
        WeakReference weakReference = this.reference;
        try {
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                WatchedClient client = (WatchedClient) weakReference.get();
                if (client != null) {
                    client.finish();
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException unused) {
            WatchedClient client = (WatchedClient) weakReference.get();
            if (client != null) {
                client.finish();
                this.timedOut = true;
            }
        }
    }
}
