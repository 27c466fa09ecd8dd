package unnamed;

import android.os.SystemClock;

/** The start of one main screen: when it was built. */
public final class StartupState {
    public final long createdAt = SystemClock.uptimeMillis();
}
