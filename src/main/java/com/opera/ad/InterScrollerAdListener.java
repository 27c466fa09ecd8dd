/*
 * onAdLoaded does nothing, while the failed, shown and closed callbacks each throw a
 * NullPointerException through throw null.
 */
package com.opera.ad;

import com.opera.ad.listener.AdListener;

class InterScrollerAdListener implements AdListener {

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailed(AdError errorCode) {
        throw null;
    }

    @Override
    public final void onAdShown() {
        throw null;
    }

    @Override
    public final void onAdClosed() {
        throw null;
    }
}
