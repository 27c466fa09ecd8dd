/*
 * Implements the ad lifecycle listener with show and dismiss callbacks for use inside this
 * package.
 */
package com.opera.ad;

import com.opera.ad.listener.AdLifecycleListener;

class BannerListener implements AdLifecycleListener {

    @Override
    public final void onShow() {
        throw null;
    }

    @Override
    public final void onDismiss() {
        throw null;
    }
}
