/*
 * Forwards show and dismiss events to the wrapped InterScrollerAd's listener, reading that field
 * at each call so a destroyed ad's no-op listener is used.
 */
package com.opera.ad;

import com.opera.ad.listener.AdLifecycleListener;

class InterScrollerDelegate implements AdLifecycleListener {

    public final InterScrollerAd ad;

    public InterScrollerDelegate(InterScrollerAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onShow() {
        this.ad.listener.onAdShown();
    }

    @Override
    public final void onDismiss() {
        this.ad.listener.onAdClosed();
    }
}
