package unnamed;

import android.view.animation.DecelerateInterpolator;

/**
 * Shared animation curves.
 */
public final class Interpolators {
    /** For an animation that starts from rest. */
    public static final DecelerateInterpolator DECELERATE = new DecelerateInterpolator();
    /**
     * For an animation that takes over from a running one: a softer start, so the motion does
     * not jump in speed.
     */
    public static final DecelerateInterpolator DECELERATE_CONTINUE = new DecelerateInterpolator(0.75f);

    private Interpolators() {
    }
}
