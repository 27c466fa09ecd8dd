/*
 * Accepts campaigns whose first bid names INTERSTITIAL as bidder and supports the campaign's type,
 * and passes fetched campaigns to Broadcaster.forEach with a TaskConsumer built from 0 and this
 * filter.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse.Campaign;
import com.opera.ad.util.Broadcaster;

import java.util.List;

class InterstitialFilter implements AdFetcher.FetchListener {

    @Override
    public final void onAdsFetched(List<Campaign> campaigns) {
        Broadcaster.forEach(campaigns, new TaskConsumer(0, this));
    }

    @Override
    public final boolean accept(Campaign campaign) {
        AdFormat bidder = campaign.getFirstBid().bidder;
        return bidder == AdFormat.INTERSTITIAL && bidder.supports(campaign.type);
    }



}
