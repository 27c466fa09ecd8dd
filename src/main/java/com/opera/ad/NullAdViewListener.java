/*
 * Every callback throws a NullPointerException through throw null; onAdLoaded first reads
 * AdView.defaultValue, which AdView's static initializer sets to 0.
 */
package com.opera.ad;

import com.opera.ad.listener.AdListener;

class NullAdViewListener implements AdListener {

    @Override
    public final void onAdLoaded() {
        int defaultValue = AdView.defaultValue;
        throw null;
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
