/*
 * Sets or clears the light navigation bar flag on the decor view of a window set from elsewhere,
 * and does nothing while that window is null.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** The main window's navigation bar: light (dark icons) or not. */
public final class NavigationBarStyler {
    public static Window window;

    private NavigationBarStyler() {
    }

    public static void setLight(boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only that one bit changes; the other system UI flags are kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
