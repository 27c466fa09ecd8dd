/*
 * Keeps the host delegate's UI in step with a contextual mode by wrapping its callback. Every
 * callback method forwards to the wrapped callback. Create and destroy also make the host's
 * sub-decor reapply window insets. On destroy it also removes the pending popup-show runnable,
 * fades the mode view out and notifies the host's compat callback. It then clears the host's
 * active mode and refreshes its back callback.
 */
package unnamed;

import android.view.MenuItem;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class ActionModeCallbackWrapper implements ModeCallback {

    public final ModeCallback callback;
    public final CompatDelegate host;

    public ActionModeCallbackWrapper(CompatDelegate host, WrappedModeCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public boolean onCreateMode(ContextualMode mode, ModeMenu menu) {
        final ViewGroup v = this.host.subDecor;
        final WeakHashMap weakHashMap = ViewSupport.animatorMap;
        InsetsSupport.requestApplyInsets(v);
        return this.callback.onCreateMode(mode, menu);
    }

    @Override
    public boolean onItemClicked(ContextualMode mode, MenuItem item) {
        return this.callback.onItemClicked(mode, item);
    }

    @Override
    public void onDestroyMode(ContextualMode mode) {
        // The wrapped callback runs before activeMode is cleared further down, so at this point
        // the host still holds the mode as active.
        this.callback.onDestroyMode(mode);
        CompatDelegate delegate = this.host;
        if (delegate.modePopup != null) {
            delegate.window.getDecorView().removeCallbacks(this.host.showModePopup);
        }
        if (this.host.modeView != null) {
            // A fade that is still running is cancelled, so the new fade-out stored in
            // fadeAnimator replaces it instead of running alongside it.
            PropertyAnimator running = this.host.fadeAnimator;
            if (running != null) {
                running.cancel();
            }
            PropertyAnimator fadeOut = ViewSupport.animate(this.host.modeView);
            fadeOut.alpha(0.0f);
            this.host.fadeAnimator = fadeOut;
            fadeOut.setListener(new ModeAnimatorListener(2, this));
        }
        CompatDelegate owner = this.host;
        CompatCallback compatCallback = owner.compatCallback;
        if (compatCallback != null) {
            compatCallback.onModeFinished();
        }
        this.host.activeMode = null;
        final ViewGroup v = this.host.subDecor;
        final WeakHashMap weakHashMap = ViewSupport.animatorMap;
        InsetsSupport.requestApplyInsets(v);
        this.host.updateBackCallback();
    }

    @Override
    public boolean onPrepareMode(ContextualMode mode, ModeMenu menu) {
        return this.callback.onPrepareMode(mode, menu);
    }
}
