package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's metrics and its diagonal in inches, read once by init(). */
public final class DisplayInfo {
    /** Screens from this diagonal (inches) up count as large (tablets). */
    public static final float largeScreenSize = 7.0f;
    public static DisplayMetrics metrics;
    public static float screenSize;

    private DisplayInfo() {
    }

    public static synchronized void init() {
        if (metrics != null) {
            return;
        }
        metrics = Resources.getSystem().getDisplayMetrics();
        float width = metrics.widthPixels / Math.max(1f, metrics.xdpi);
        float height = metrics.heightPixels / Math.max(1f, metrics.ydpi);
        screenSize = (float) Math.sqrt(width * width + height * height);
    }

    public static boolean isScreenAtLeast(float inches) {
        init();
        return screenSize >= inches;
    }
}
