package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Size;

/**
 * The screen's size and density, for sizes worked out in code.
 */
public final class ConfigHolder {
    /** The screen size in pixels as of the last update(). */
    public static Size screen = new Size(0, 0);

    private ConfigHolder() {
    }

    /** Reads the screen size again, since it changes with the orientation. */
    public static void update() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screen = new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
