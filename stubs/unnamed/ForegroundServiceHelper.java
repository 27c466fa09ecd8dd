// Stand-in for androidx.core ServiceCompat.stopForeground: leaves the foreground state with the given flags.
package unnamed;

import android.app.Service;

public final class ForegroundServiceHelper {
    private ForegroundServiceHelper() {
    }

    public static void stopForeground(Service service, int flags) {
        service.stopForeground(flags);
    }
}
