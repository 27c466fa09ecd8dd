/*
 * Maps presenter interaction callbacks onto the owning banner's current listener: click becomes
 * onAdShown, expand becomes onAdClosed, errors pass to onAdFailed, and collapse is ignored.
 */
package com.opera.ad;

import com.opera.ad.listener.AdInteractionListener;

class InteractionForwarder implements AdInteractionListener {
    public final DisplayBannerAd owner;

    public InteractionForwarder(DisplayBannerAd ad) {
        this.owner = ad;
    }

    @Override
    public final void onClick() {
        this.owner.listener.onAdShown();
    }

    @Override
    public final void onExpand() {
        this.owner.listener.onAdClosed();
    }

    @Override
    public final void onCollapse() {

    }

    @Override
    public final void onError(AdError error) {
        this.owner.listener.onAdFailed(error);
    }

}
