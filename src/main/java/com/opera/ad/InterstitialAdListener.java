/*
 * Only onAdFailed acts, throwing a NullPointerException through throw null; loaded, shown and
 * closed are empty.
 */
package com.opera.ad;

import com.opera.ad.listener.AdListener;

class InterstitialAdListener implements AdListener {

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdFailed(AdError errorCode) {
        throw null;
    }

    @Override
    public final void onAdShown() {

    }

    @Override
    public final void onAdClosed() {

    }
}
