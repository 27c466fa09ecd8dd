/*
 * Ad event dispatcher, built either with or without the load listener that VastAdCache and
 * VastAdView notify of load results.
 */
package com.opera.ad.player;

import com.opera.ad.listener.AdEventDispatcher;

public class AdListeners extends AdEventDispatcher {
    protected AdListeners() {
        super(null);
    }

    public AdListeners(com.opera.ad.listener.AdLoadListener loadListener) {
        super(loadListener);
    }
}
