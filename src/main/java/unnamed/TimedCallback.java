package unnamed;

import android.os.SystemClock;

/**
 * Ends an upload of the tracker started at startedAt (elapsed realtime): records the send time
 * and lets the next upload start. A failed upload is retried after retryMinutes minutes.
 */
public final class TimedCallback {
    public final FeedbackTracker tracker;
    public final long startedAt;
    public final int retryMinutes;

    public TimedCallback(FeedbackTracker tracker, long startedAt, int retryMinutes) {
        this.tracker = tracker;
        this.startedAt = startedAt;
        this.retryMinutes = retryMinutes;
    }

    public final void onDone(boolean success) {
        tracker.sending = false;
        tracker.lastSendTime = SystemClock.elapsedRealtime();
        if (!success) {
            tracker.handler.sendEmptyMessageDelayed(1, retryMinutes * 60000L);
        }
    }
}
