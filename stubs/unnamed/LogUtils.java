// Stand-in for androidx.fragment FragmentManager.isLoggingEnabled.
package unnamed;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static boolean isLoggingEnabled(int level) {
        // Ignores FragmentManager's debug-logging switch, which also enables logging there.
        return Log.isLoggable("FragmentManager", level);
    }
}
