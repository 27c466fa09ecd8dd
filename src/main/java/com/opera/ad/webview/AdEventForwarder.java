/*
 * Relays an ad view's lifecycle callbacks to its AdPresenter: a show becomes an expand
 * notification and a dismiss becomes a click notification.
 */
package com.opera.ad.webview;

import com.opera.ad.listener.AdLifecycleListener;

class AdEventForwarder implements AdLifecycleListener {

    public final AdPresenter presenter;

    public AdEventForwarder(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onShow() {
        presenter.notifyExpand();
    }

    @Override
    public final void onDismiss() {
        presenter.notifyClick();
    }
}
