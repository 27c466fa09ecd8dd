package unnamed;

import android.animation.ValueAnimator;

/**
 * Writes one animator's value into a BouncingDotsDrawable's dot: its scale (kind 0) or its alpha
 * (kind 1), then redraws the drawable.
 */
public final class DotUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BouncingDotsDrawable drawable;
    public final int index;
    public final int kind;

    public DotUpdateListener(BouncingDotsDrawable drawable, int index, int kind) {
        this.drawable = drawable;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (kind == 0) {
            drawable.scales[index] = (Float) animator.getAnimatedValue();
        } else {
            drawable.alphas[index] = (Integer) animator.getAnimatedValue();
        }
        drawable.invalidateSelf();
    }
}
