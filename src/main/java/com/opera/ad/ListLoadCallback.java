/*
 * Fetch listener for one native ad request: accept keeps a campaign only when its first bid's
 * bidder is AdFormat.NATIVE, and onAdsFetched hands the fetched list to Broadcaster with a
 * PairConsumer holding this callback and the request.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.util.Broadcaster;

import java.util.List;

class ListLoadCallback implements AdFetcher.FetchListener {
  public final NativeAd listener;
  public final AdInfo request;

  public ListLoadCallback(NativeAd listener, AdInfo request) {
    this.listener = listener;
    this.request = request;
  }

  @Override
  public final void onAdsFetched(List ads) {
    Broadcaster.dispatch(ads, new PairConsumer(this, 0, request));
  }

  @Override
  final public boolean accept(AdResponse.Campaign campaign) {
    return campaign.getFirstBid().bidder == AdFormat.NATIVE;
  }
}
