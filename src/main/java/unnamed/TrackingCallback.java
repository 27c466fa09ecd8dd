package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

/**
 * The answer to one tracking upload (kind 0 tokens, kind 1 push events). On a 2xx answer the sent
 * events are dropped from the prefs, unless newer ones were stored meanwhile, and countTracking
 * counts down; latch counts down on any answer.
 */
public final class TrackingCallback implements HttpCallback {
    public final String sentEvents;
    public final long startTime;
    public final CountDownLatch countTracking;
    public final CountDownLatch latch;
    public final int kind;

    public TrackingCallback(String sentEvents, long startTime, CountDownLatch countTracking, CountDownLatch latch, int kind) {
        this.sentEvents = sentEvents;
        this.startTime = startTime;
        this.countTracking = countTracking;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onResponse(int statusCode, String body) {
        try {
            if (statusCode >= 200 && statusCode < 300) {
                String key = kind == 0 ? "npt_unsent_token_track_events" : "npt_unsent_push_track_events";
                SharedPreferences prefs = PushTokenRetry.getPrefs();
                synchronized (PushTokenRetry.class) {
                    if (TextUtils.equals(prefs.getString(key, null), sentEvents)) {
                        prefs.edit().remove(key).commit();
                        forgetSent(kind);
                    }
                }
                countTracking.countDown();
            }
        } finally {
            latch.countDown();
        }
    }

    /** The in-memory trackers must not write the sent events back. */
    private static void forgetSent(int kind) {
        PushTokenRetry retry = PushTokenRetry.instance;
        if (retry != null) {
            (kind == 0 ? retry.unsentEvents : retry.eventStore).events.clear();
        }
    }
}
