/*
 * Filters fetched campaigns so that only those whose first bid is in BANNER format with a creative
 * type BANNER supports are accepted; onAdsFetched ignores the batch.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse;

import java.util.List;

class DisplayCheckListener implements AdFetcher.FetchListener {

    @Override
    public final boolean accept(AdResponse.Campaign ad) {
        final AdFormat format = ad.getFirstBid().bidder;
        if (format == AdFormat.BANNER && format.supports(ad.type)) {
            return true;
        }
        return false;
    }

    @Override
    public final void onAdsFetched(final List ads) {

    }
}
