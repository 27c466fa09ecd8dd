/*
 * Turns a fetched campaign into an inter-scroller ad. accepts rejects empty campaigns, records the
 * creative type, reads the first bid's HTML, creates the shared SdkComponent if it is missing, and
 * starts an InterScrollerAdLoader. The loader's show and dismiss events come back through an
 * InterScrollerDelegate bound to this ad.
 */
package com.opera.ad;

import android.content.Context;

import com.opera.ad.component.SdkComponent;
import com.opera.ad.entity.AdResponse.Bid;
import com.opera.ad.entity.AdResponse.Campaign;
import com.opera.ad.interScroller.InterScrollerAdLoader;
import com.opera.ad.listener.NoOpAdListener;
import com.opera.ad.util.AppExecutors;

public final class InterScrollerAd extends BaseAd {

    protected InterScrollerAd(Context context, String placementId) {
        super(context, placementId, AdFormat.INTER_SCROLLER);
    }

    @Override
    public final boolean accepts(Campaign campaign) {
        // Checked first because the later steps read the first bid, which an empty campaign lacks.
        if (campaign.isEmpty()) {
            return false;
        }

        creativeType = campaign.type;
        Bid bid = campaign.getFirstBid();

        double price = bid.price;
        String html = bid.creative.htmlContent;

        OperaAdSdk sdk = OperaAdSdk.InstanceHolder.INSTANCE;
        AppExecutors executors = AppExecutors.INSTANCE;
        // created lazily on first use
        if (sdk.sdkComponent == null) {
            sdk.sdkComponent = new SdkComponent();
        }

        // The delegate reads this ad's listener at each event, so a later destroy also redirects
        // loader callbacks.
        new InterScrollerAdLoader(context,
                html,
                campaign.type,
                new InterScrollerDelegate(this),
                userAgent);
        return true;
    }

    @Override
    public final void destroy() {
        // Any callback arriving after destroy goes to NoOpAdListener.instance instead of the
        // caller's listener.
        listener = NoOpAdListener.instance;
    }

    @Override
    public final void release() {
    }


}
