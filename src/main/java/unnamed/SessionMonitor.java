package unnamed;

import android.os.SystemClock;

/** The app session's state (2 = the main screen is resumed) and when it last changed. */
public final class SessionMonitor {
    public static final SessionMonitor instance = new SessionMonitor();

    public int state;
    public long changedAt;

    public void notifyState(int newState) {
        if (state != newState) {
            state = newState;
            changedAt = SystemClock.elapsedRealtime();
        }
    }
}
