/*
 * Tracks one timer per key. startTimer replaces any existing timer for the key, stores an nq1
 * runnable and its mq1 listener, and posts the runnable on the scheduler's Handler with a 600000
 * ms (ten-minute) delay. stopTimer drops both map entries, and one lock guards both maps.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;

public final class WorkTimer
{
    public static final String TAG;
    public final TaggedDelegate scheduler;
    public final HashMap timers;
    public final HashMap listeners;
    public final Object lock;
    
    public WorkTimer(final TaggedDelegate scheduler) {
        super();
        this.timers = new HashMap();
        this.listeners = new HashMap();
        this.lock = new Object();
        this.scheduler = scheduler;
    }
    
    public final void startTimer(final lp1 key, final mq1 value) {
        synchronized (this.lock) {
            ui0.d().a(WorkTimer.TAG, "Starting timer for " + key);
            // Stopping first keeps at most one entry per key in each map.
            this.stopTimer(key);
            final nq1 value2 = new nq1(this, key);
            this.timers.put(key, value2);
            this.listeners.put(key, value);
            ((Handler)this.scheduler.target).postDelayed((Runnable)value2, 600000L);
        }
    }
    
    public final void stopTimer(final lp1 key) {
        synchronized (this.lock) {
            // The listener is removed only if a timer entry existed for the key.
            if (this.timers.remove(key) != null) {
                ui0.d().a(WorkTimer.TAG, "Stopping timer for " + key);
                this.listeners.remove(key);
            }
        }
    }
    
    static {
        TAG = ui0.f("WorkTimer");
    }
}
