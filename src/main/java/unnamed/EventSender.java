package unnamed;

import android.os.Handler;

/**
 * Times the sends of one message (what) to the tracker's handler: first after initialDelay, then
 * every interval. send(true) sends at once unless one was sent within minGap; send(false) only
 * makes sure a send is scheduled.
 */
public final class EventSender {
    public final String name;
    public final int what;
    public final long interval;
    public final long minGap;
    public final Handler handler;
    public long lastSentAt;
    // Resumed activities; MainActivity starts the timer on the first and counts back on pause.
    public int resumeCount;

    public EventSender(String name, int what, long initialDelay, long interval, long minGap, Handler handler) {
        this.name = name;
        this.what = what;
        this.interval = interval;
        this.minGap = minGap;
        this.handler = handler;
        handler.sendEmptyMessageDelayed(what, initialDelay);
    }

    public final void send(boolean now) {
        long time = System.currentTimeMillis();
        if (now && time - lastSentAt >= minGap) {
            lastSentAt = time;
            handler.removeMessages(what);
            handler.sendEmptyMessage(what);
            handler.sendEmptyMessageDelayed(what, interval);
        } else if (!handler.hasMessages(what)) {
            restart();
        }
    }

    public final void restart() {
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what, interval);
    }
}
