/*
 * Ends a Dimmer's fade for kind 3 by clearing its finished animator and letting it hide; a cancel
 * flags the callback so the end that follows does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.app.newslite.Dimmer;

/** Animator ends by kind; 3: a dimmer's fade ended, so it may hide. */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public boolean cancelled;

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too, so the flag keeps a cancelled
        // fade from hiding the dimmer.
        if (kind == 3 && !cancelled) {
            Dimmer dimmer = (Dimmer) target;
            // Clears only its own animator, keeping a newer fade.
            if (dimmer.alphaAnimator == animation) {
                dimmer.alphaAnimator = null;
            }
            dimmer.hideIfIdle();
        }
    }
}
