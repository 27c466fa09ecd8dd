/*
 * Provides one shared AdListener whose callbacks ignore every event; the private constructor keeps
 * instance as the only object.
 */
package com.opera.ad.listener;

import com.opera.ad.AdError;

public class NoOpAdListener implements AdListener {

    public static final NoOpAdListener instance = new NoOpAdListener();

    private NoOpAdListener() {
    }

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdFailed(AdError adError) {

    }

    @Override
    public final void onAdShown() {

    }

    @Override
    public final void onAdClosed() {

    }

}
