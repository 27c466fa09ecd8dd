package unnamed;

import android.os.SystemClock;

/**
 * Saves a BinaryStateStore once no value has changed for delayMs. It runs on the main thread;
 * when a change came in after it was posted, it waits out the rest of the delay again.
 */
public final class TimeoutTimer implements Runnable {
    public final BinaryStateStore store;
    public final long delayMs;
    /** elapsedRealtime of the latest change. */
    public long lastTouched;
    /** Whether the timer is posted to the main thread. */
    public boolean scheduled;

    public TimeoutTimer(BinaryStateStore store, long delayMs) {
        this.store = store;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        long idle = SystemClock.elapsedRealtime() - lastTouched;
        if (idle < delayMs) {
            MainThread2.postDelayed(this, delayMs - idle);
            return;
        }
        scheduled = false;
        store.save();
    }
}
