package unnamed;

import android.os.SystemClock;

/** Start-up milestones: when the main screen was first created. */
public final class Startup {
    public static long mainCreatedAt = -1;

    private Startup() {
    }

    public static void onMainActivityCreated() {
        if (mainCreatedAt < 0) {
            mainCreatedAt = SystemClock.uptimeMillis();
        }
    }
}
