/*
 * Overlay for one view that paints in the white_26 color resource and uses a 1200 ms duration.
 * cancelAnimations stops the shimmer controller and ends each animator kept in the map.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Paint;
import android.view.View;

import com.opera.app.newslite.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnimatorOverlay extends BaseOverlay {
    private static final int HIGHLIGHT_DURATION = 1200;

    public final Paint paint = new Paint();
    public final HashMap animators = new HashMap<>();
    public final View view;

    static {
        ConfigHolder.dpToPx(6.0F);
    }

    public AnimatorOverlay(View view) {
        this.view = view;

        paint.setColor(l2.b(view.getContext(), R.color.white_26));

        duration = HIGHLIGHT_DURATION;
    }

    @Override
    public final void cancelAnimations() {
        if (!running) {
            return;
        }
        if (running) {
            running = false;
            ShimmerController shimmerController = this.shimmerController;
            if (shimmerController != null) {
                shimmerController.stopShimmer();
            }
        }
        // Iterates over a copy of the keys because end() runs end listeners synchronously and
        // those may change the map; the map is cleared only after each animator has ended.
        for (Object animator : new ArrayList<>(animators.keySet())) {
            ((Animator) animator).end();
        }
        animators.clear();
    }
}
