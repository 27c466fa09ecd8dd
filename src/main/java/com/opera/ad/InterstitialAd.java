/*
 * Builds and shows an interstitial. accepts picks a video or HTML delegate from the campaign's
 * creative type; show hands that delegate to AdActivity and starts it full screen. show only works
 * after accepts has succeeded.
 */
package com.opera.ad;

import android.content.Context;
import android.content.Intent;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.entity.AdResponse.Campaign;
import com.opera.ad.interstitial.AdActivity;
import com.opera.ad.interstitial.html.HtmlInterstitialAd;
import com.opera.ad.interstitial.video.VideoInterstitialAd;
import com.opera.ad.listener.NoOpAdListener;
import com.opera.ad.omid.AdTrackerListener;
import com.opera.ad.player.AdListeners;
import com.opera.ad.player.VastAdCache;
import com.opera.ad.player.VastAdView;
import com.opera.ad.webview.AdContentHolder;

/**
 * An interstitial ad.
 */
public final class InterstitialAd extends BaseAd implements AdTrackerListener {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId, AdFormat.INTERSTITIAL);
    }

    /**
     * Shows the accepted creative full screen in AdActivity; false when none was accepted.
     */
    public final boolean show() {
        // delegate stays null until accepts matches a video or HTML creative.
        if (delegate == null) {
            return false;
        }
        // The ad travels through this static field rather than the intent, so it is set before the
        // activity is started.
        AdActivity.pendingAd = delegate;
        // Only VideoInterstitialAd maps to VAST_VIDEO; every other delegate is sent as
        // DISPLAY_HTML, by enum name.
        AdActivity.AdType type = delegate instanceof VideoInterstitialAd
                ? AdActivity.AdType.VAST_VIDEO : AdActivity.AdType.DISPLAY_HTML;
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(AdActivity.TYPE_EXTRA, type.name());
        // Android requires this flag when startActivity is called from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public final boolean accepts(Campaign campaign) {
        if (campaign.isEmpty()) {
            return false;
        }

        CreativeType creativeType = campaign.type;
        this.creativeType = creativeType;
        AdResponse.Creative creative = campaign.getFirstBid().creative;
        // The branch depends on CreativeType's declaration order, so reordering that enum changes
        // which branch runs. The type is stored above even when the default branch returns false.
        switch (creativeType.ordinal()) {
        // video creative types
        case 20:
        case 21: {
            VastAdCache cache = VastAdCache.INSTANCE;
            // Takes the prepared VastAdView for this creative's VAST ad out of the shared cache.
            VastAdView adView = cache.take(creative.vastAd, new AdListeners(null));
            delegate = new VideoInterstitialAd(adView);
            break;
        }
        // HTML creative type
        case 4: {
            // Bundles the markup with the first bid's trackers and rules so the HTML interstitial
            // can report and apply them.
            AdContentHolder content =
                    new AdContentHolder(creative.htmlContent,
                            creativeType,
                            userAgent,
                            campaign.getFirstBid().trackers,
                            campaign.getFirstBid().rules);
            delegate = new HtmlInterstitialAd(context, this, content);
            break;
        }
        default: {
            return false;
        }
        }

        double cardIndex = campaign.getFirstBid().price;
        return true;
    }

    @Override
    public final void destroy() {
        // Later callbacks reach NoOpAdListener.instance instead of the caller's listener.
        listener = NoOpAdListener.instance;
    }

    @Override
    public final void release() {
    }

    /**
     * Set only by accepts and read by show.
     */
    public com.opera.ad.interstitial.InterstitialAd delegate;


}
