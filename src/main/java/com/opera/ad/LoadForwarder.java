/*
 * Implements the ad load listener, with loaded and failed callbacks, for use inside this package.
 */
package com.opera.ad;

import com.opera.ad.listener.AdLoadListener;

class LoadForwarder implements AdLoadListener {

    @Override
    public final void onLoaded() { throw null; }

    @Override
    public final void onFailed(AdError error) { throw null; }
}
