/*
 * Plays an AnimationDrawable by animating its "currentIndex" property with an ObjectAnimator,
 * forwards or backwards. Frame timing and total duration come from a FrameInterpolator built from
 * the same drawable, and start, reverse and cancel go straight to that animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimator extends AnimatorBase {

    public final boolean reversible;
    public final ObjectAnimator animator;

    public FrameAnimator(AnimationDrawable animationDrawable, boolean reversed, boolean reversible) {
        super(0);
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        int endFrame = 0;
        // With 5 frames, a forward run animates index 0 to 4 and a reversed run animates 4 to 0.
        int startFrame = reversed ? numberOfFrames - 1 : 0;
        if (!reversed) {
            endFrame = numberOfFrames - 1;
        }
        FrameInterpolator frameInterpolator = new FrameInterpolator(animationDrawable, reversed);
        ObjectAnimator indexAnimator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", new int[]{startFrame, endFrame});
        AnimatorCompat.setAutoCancel(indexAnimator, true);
        indexAnimator.setDuration((long) frameInterpolator.duration);
        indexAnimator.setInterpolator(frameInterpolator);
        this.reversible = reversible;
        this.animator = indexAnimator;
    }

    @Override
    public final boolean isReversible() {
        // Reports the constructor flag only; reverse still calls the animator regardless.
        return this.reversible;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void cancel() {
        this.animator.cancel();
    }
}
