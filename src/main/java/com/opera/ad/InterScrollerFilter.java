/*
 * Fetch listener for inter-scroller ads. It queues each fetched campaign's video URL into the ads
 * image cache and accepts only campaigns whose first bid names INTER_SCROLLER as bidder.
 */
package com.opera.ad;

import android.text.TextUtils;

import com.opera.ad.entity.AdResponse.Bid;
import com.opera.ad.entity.AdResponse.Campaign;
import com.opera.ad.util.ImageLoader;

import java.util.List;

class InterScrollerFilter implements AdFetcher.FetchListener {

    @Override
    public final void onAdsFetched(List<Campaign> campaigns) {
        for (Campaign campaign : campaigns) {
            String url = campaign.getFirstBid().creative.videoUrl;
            // TextUtils.isEmpty is true for null as well as "", so campaigns with no video URL are
            // skipped.
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            ImageLoader.loadSmallIcon(url, ImageLoader.CacheType.ADS);
        }
    }

    @Override
    public final boolean accept(Campaign campaign) {
        Bid bid = campaign.getFirstBid();
        AdFormat bidder = bid.bidder;
        // Support is checked against the bid's creative type, not the campaign's type.
        return bidder == AdFormat.INTER_SCROLLER && bidder.supports(bid.creative.type);
    }

}
