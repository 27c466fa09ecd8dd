package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

/**
 * The main window's status bar: its colour, light icons, and the dim states (AlphaState) of the
 * overlays over the page, whose combined alpha darkens the bar.
 */
public final class StatusBarStyler {
    public static Window window;
    public static int systemUiVisibility;
    public static ValueAnimator animator;
    public static float combinedAlpha;
    /** The bar's colour when nothing (such as the image viewer) has changed it. */
    public static int defaultColor = android.graphics.Color.BLACK;
    /** The dim states; listeners is the same list under the name the article page uses. */
    public static final ArrayList<AlphaState> alphas = new ArrayList<>();
    public static final ArrayList<AlphaState> listeners = alphas;

    private StatusBarStyler() {
    }

    public static void setStatusBarColor(int color) {
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    /** Puts back a colour saved before dimming; -1 means none was saved. */
    public static void restore(int color) {
        if (color != -1) {
            setStatusBarColor(color);
        }
        float result = 0f;
        for (AlphaState state : alphas) {
            result += (1.0f - result) * state.alpha;
        }
        combinedAlpha = result;
    }

    public static void setLight(boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        systemUiVisibility = flags;
    }
}
