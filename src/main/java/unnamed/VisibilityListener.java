/*
 * Turns visibility changes of a WebView container into one of three reactions chosen by kind. Kind
 * 0 sends the top-left corner of the bounds to the delegate's position listener and tracker. Kind
 * 1 dispatches an onAdVisibilityChanged event with isVisible set to "1" or "0". Any other kind
 * reports the corner through the delegate's onPositionChanged.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashMap;

public final class VisibilityListener implements VisibilityObserver {
    public final int kind;
    public final WebViewContainer host;

    public VisibilityListener(WebViewContainer webViewContainer, int kind) {
        this.kind = kind;
        this.host = webViewContainer;
    }

    @Override
    public final void onVisibilityChanged(VisibilityState state) {
        int kind = this.kind;
        WebViewContainer webViewContainer = this.host;
        switch (kind) {
            case 0:
                WebViewDelegate delegate = webViewContainer.getDelegate();
                Rect rect = state.bounds;
                int left = rect.left;
                int top = rect.top;
                PositionListener positionListener = delegate.positionListener;
                // The listener and the tracker are each optional; a null one is skipped.
                if (positionListener != null) {
                    positionListener.onPosition(left, top);
                }
                PositionTracker positionTracker = delegate.positionTracker;
                if (positionTracker != null) {
                    // Both coordinates are written under the tracker's lock, so a reader holding
                    // the lock sees x and y from the same update.
                    synchronized (positionTracker.lock) {
                        positionTracker.x = left;
                        positionTracker.y = top;
                    }
                    return;
                }
                return;
            case 1:
                HashMap hashMap = new HashMap();
                hashMap.put("isVisible", !state.visible ? "0" : "1");
                webViewContainer.dispatchEvent("onAdVisibilityChanged", hashMap);
                return;
            default:
                WebViewDelegate client = webViewContainer.getDelegate();
                Rect bounds = state.bounds;
                client.onPositionChanged(bounds.left, bounds.top);
                return;
        }
    }
}
