package unnamed;

import android.app.Activity;

/** Activity state checks. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
