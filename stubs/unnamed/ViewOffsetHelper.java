// Stand-in for androidx ViewCompat's offset helpers: moves a view by whole pixels without a
// layout pass.
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    /** Per-view state kept by the helper, weakly keyed by the view. */
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewOffsetHelper() {
    }

    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }

    public static void offsetTopAndBottom(View view, int offset) {
        view.offsetTopAndBottom(offset);
    }
}
