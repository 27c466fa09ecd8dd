/*
 * Adds one-time attach notification and pause tracking to WebView. The first attach to a window
 * moves attachState to ATTACH_NOTIFIED and informs the attach listener. The paused flag records
 * onPause and onResume, so visibility changes pause or resume the view only when its state
 * differs.
 */
package com.opera.ad.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

class BaseWebView extends WebView {
    private static final int STATUS_NOT_ATTACHED = 1;
    private static final int STATUS_ATTACH_NOTIFIED = 2;
    public int attachState = STATUS_NOT_ATTACHED;
    public WebViewController.AttachListener attachListener;
    public boolean paused;

    public BaseWebView(Context context) {
        super(context);
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Later re-attaches are not reported, and if no listener is set at the first attach, no
        // listener is ever told.
        if (attachState == STATUS_NOT_ATTACHED) {
            attachState = STATUS_ATTACH_NOTIFIED;
            if (attachListener != null) {
                attachListener.onAttached(this);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onResume() {
        paused = false;
        super.onResume();
    }

    /**
     * Pauses or resumes a web view based on its visibility.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE && !paused) {
            onPause();
        } else if (visibility == VISIBLE && paused) {
            onResume();
        }
    }
}
