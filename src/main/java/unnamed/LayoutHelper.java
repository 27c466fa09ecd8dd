/*
 * Runs the action right away when the view is laid out with no layout pending, otherwise on its
 * next layout.
 */
package unnamed;

import android.view.View;

/** Runs an action once the view has been laid out (core-ktx doOnLayout). */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    public static void doOnLayout(View view, Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Removing the listener first makes the action run only once.
                v.removeOnLayoutChangeListener(this);
                action.run();
            }
        });
    }
}
