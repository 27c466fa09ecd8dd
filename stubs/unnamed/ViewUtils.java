// Stand-in for androidx ViewCompat.postInvalidateOnAnimation: redraws the view on the next
// animation frame.
package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
