/*
 * Passes the export web view's load outcome to the presenter's load listener, and does nothing
 * when that listener is null.
 */
package com.opera.ad.webview;

import com.opera.ad.AdError;
import com.opera.ad.listener.AdLoadListener;

class AdLoadCallback implements WebViewController.WebControllerListener {
    public final AdPresenter presenter;

    public AdLoadCallback(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoaded() {
        if (presenter.loadListener != null)
            presenter.loadListener.onLoaded();
    }

    @Override
    public final void onError() {
        // The failure callback carries no cause, so a load error is always reported as UNKNOWN.
        AdError error = AdError.UNKNOWN;
        AdLoadListener listener = presenter.loadListener;
        if (listener != null)
            listener.onFailed(error);
    }
}
