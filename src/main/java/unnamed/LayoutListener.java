/*
 * One-shot global-layout callback. While the host still has a view, it notifies the host's
 * LayoutCallback state. It then unregisters the host's callback listener and clears the host's
 * view reference and state.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final ViewUpdate host;
    
    public LayoutListener(final ViewUpdate host) {
        this.host = host;
    }
    
    @Override
    public final void onGlobalLayout() {
        final ViewUpdate update = this.host;
        if (update.getView() != null) {
            final LayoutCallback state = (LayoutCallback)update.state;
            if (state != null) {
                state.onLayoutComplete();
            }
        }
        final View view = update.getView();
        if (view != null && update.enabled) {
            // Removes update.callback, which is not necessarily this object, and clears enabled so
            // a later pass does not try to remove it again.
            view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)update.callback);
            update.enabled = false;
        }
        update.viewRef = null;
        update.state = null;
    }
}
