/*
 * A banner ad that takes only DISPLAY_HTML_300x250 campaigns. It builds an AdPresenter around the
 * bid's HTML, trackers and rules and routes presenter interactions to its listener through
 * InteractionForwarder. destroy tears the presenter down before resetting the listener, and
 * release passes through to the presenter when one exists.
 */
package com.opera.ad;

import android.content.Context;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.omid.AdTrackerListener;
import com.opera.ad.webview.AdContentHolder;
import com.opera.ad.webview.AdPresenter;

final class DisplayBannerAd extends BaseAd implements AdTrackerListener {
    public AdPresenter loader;

    public static class Factory extends AdView.Placeholder<DisplayBannerAd> { }

    protected DisplayBannerAd(Context context, String placementId) {
        super(context, placementId, AdFormat.BANNER);
    }

    @Override
    public final boolean accepts(AdResponse.Campaign ad) {
        if (ad.isEmpty()) return false;
        final CreativeType creativeType = ad.type;
        // creativeType is recorded even when the campaign is then rejected.
        this.creativeType = creativeType;
        AdResponse.Bid bid = ad.getFirstBid();
        if (creativeType == CreativeType.DISPLAY_HTML_300x250) {
            final AdContentHolder content = new AdContentHolder(
                    bid.creative.htmlContent,
                    creativeType,
                    userAgent,
                    bid.trackers,
                    bid.rules
            );
            this.loader = new AdPresenter(context, this, content, null);
            // Interactions reach the listener through the forwarder, which reads owner.listener at
            // call time, so a listener swapped later still receives them.
            this.loader.interactionListener = new InteractionForwarder(this);
            return true;
        }
        return false;
    }

    @Override
    public final void destroy() {
        if (this.loader != null) {
            loader.destroy();
            // Clearing the field makes later release or destroy calls skip the presenter.
            loader = null;
        }
        super.destroy();
    }

    @Override
    public final void release() {
        if (loader != null) loader.release();
    }
}
