/*
 * Implements the ad listener callbacks for use inside this package; onAdLoaded returns without
 * doing anything.
 */
package com.opera.ad;

import com.opera.ad.listener.AdListener;

class AdListenerStub implements AdListener {

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailed(AdError error) {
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
