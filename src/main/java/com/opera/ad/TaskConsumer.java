/*
 * A callback holder whose single accept method performs one of several unrelated actions chosen by
 * kind, with payload carrying the captured object. The branches preload interstitial VAST views,
 * report VIDEO_LOAD events, turn an ad load result into listener calls, set an autoplay mode on
 * video campaigns, and remove a campaign from a list.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse.AutoPlayMode;
import com.opera.ad.entity.AdResponse.Campaign;
import com.opera.ad.util.Receiver;
import com.opera.ad.util.ResultCallback;
import com.opera.ad.util.ValueListener;
import com.opera.ad.player.VastAdCache;

import java.util.List;
import java.util.Objects;

public final class TaskConsumer implements Receiver, ResultCallback, ValueListener {
    /**
     * Kind 2 and any value other than 0, 1, 3 or 4 go to the default branch, which expects payload
     * to be a List.
     */
    public final int kind;
    public final Object payload;

    public TaskConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object value) {
        int k = kind;
        Object p = payload;
        switch (k) {
            case 0:
                InterstitialFilter interstitialFilter = (InterstitialFilter) p;
                Campaign ad = (Campaign) value;
                // All four conditions are checked left to right, and all must hold before the VAST
                // view is preloaded.
                if (!ad.isEmpty() && ad.getFirstBid().bidder == AdFormat.INTERSTITIAL
                        && ad.getFirstBid().creative.hasRequiredContent()
                        && ad.getFirstBid().creative.vastAd != null) {
                    VastAdCache vastAdCache = VastAdCache.INSTANCE;
                    // Preloads the VAST view that InterstitialAd later takes from the cache.
                    vastAdCache.load(OperaAdSdk.getInstance().context, ad.getFirstBid().creative.vastAd, true);
                }
                break;
            case 1:
                ProfileListener profileListener = (ProfileListener) p;
                // The received value is cast to String and reported as a VIDEO_LOAD event.
                EventReporter.report((String) value, TrackingEvent.VIDEO_LOAD);
                break;
            case 3:
                BaseAd addNetLoadResult = (BaseAd) p;
                AdRequestHandler.LoadResult result = (AdRequestHandler.LoadResult) value;
                // Each result leads to one listener call: an error wins, then an accepted non-null
                // ad gives onAdLoaded, and a null result, a null ad or a rejected ad all give
                // NO_SUITABLE_AD.
                if (result != null) {
                    if (result.error != null) {
                        addNetLoadResult.listener.onAdFailed(result.error);
                    } else if (result.ad != null && addNetLoadResult.accepts(result.ad)) {
                        addNetLoadResult.listener.onAdLoaded();
                    } else {
                        addNetLoadResult.listener.onAdFailed(AdError.NO_SUITABLE_AD);
                    }
                } else {
                    addNetLoadResult.listener.onAdFailed(AdError.NO_SUITABLE_AD);
                }
                break;
            case 4:
                AutoPlayMode autoPlayMode = (AutoPlayMode) p;
                Campaign videoAd = (Campaign) value;
                // Only video campaigns take the mode; other campaigns are left as they are.
                if (videoAd.isVideo()) {
                    videoAd.autoPlayMode = autoPlayMode;
                }
                break;
            default:
                final List mListAds = (List) p;
                Campaign removedAd = (Campaign) value;
                // Removes the first element equal to the campaign, and leaves the list unchanged
                // when none is equal.
                mListAds.remove(removedAd);
                Objects.toString(removedAd);
                break;
        }
    }
}
