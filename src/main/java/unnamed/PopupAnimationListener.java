/*
 * Clears the popup activity's reference to a finished animator. Mode 0 handles the icon rotation.
 * Every other mode handles the title transition, which also swaps the two title views and hides
 * the previous one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.opera.app.notification.PushPopupActivity;

public final class PopupAnimationListener extends AnimatorListenerAdapter {

    public final int mode;
    public final PushPopupActivity activity;

    public PopupAnimationListener(PushPopupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                activity.iconRotationAnimator = null;
                return;
            default:
                super.onAnimationEnd(animation);
                activity.animatorSet = null;
                // After the swap, titleView points at what was nextTitleView, and the previous
                // title view is hidden with View.GONE, which is 8.
                TextView temp = activity.titleView;
                activity.titleView = activity.nextTitleView;
                activity.nextTitleView = temp;
                activity.nextTitleView.setVisibility(8);
                return;
        }
    }
}
