/*
 * Base for ad types: holds the application context, a request builder preset with placement and
 * format, the current listener and user agent. Subclasses decide in accepts whether a campaign
 * fits them. The inner Loader serves requests from the SDK's shared AdCache, passes them down the
 * chain when nothing is ready, and starts a background refill when few ads remain. destroy swaps
 * the listener for the no-op instance so later callbacks go nowhere.
 */
package com.opera.ad;

import android.content.Context;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.listener.Ad;
import com.opera.ad.listener.AdListener;
import com.opera.ad.listener.NoOpAdListener;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.util.ResultCallback;
import com.opera.ad.util.SdkConfig;

abstract class BaseAd implements Ad {

    public final Context context;
    public final AdInfo.Builder params;
    public AdListener listener;
    public UserAgentDelegate userAgent;

    public CreativeType creativeType;

    public BaseAd(Context context, String placement, AdFormat format) {
        this.listener = NoOpAdListener.instance;
        this.params = new AdInfo.Builder(0);
        // Only the application context is kept, so the ad does not hold on to an activity passed
        // in.
        this.context = context.getApplicationContext();
        this.params.placement = placement;
        this.params.format = format;
        // A timestamp of 0 makes AdCache.isFresh skip its age check for requests built from these
        // params.
        this.params.timestamp = 0L;
    }

    public abstract boolean accepts(AdResponse.Campaign ad);

    public class Loader extends AdRequestHandler {

        @Override
        public final void load(final AdInfo request, ResultCallback cb) {
            final OperaAdSdk sdk = OperaAdSdk.InstanceHolder.INSTANCE;
            final AdCache cache = sdk.eventBus;
            String key = request.placement;
            // Expired campaigns are dropped first so they are not counted as available.
            cache.removeExpired(key);
            if (cache.countAvailable(request) < 1) {
                AdRequestHandler h = this.next;
                // With no ready campaign, the request goes to the next handler, or the callback
                // gets null when this is the last handler.
                if (h != null) h.load(request, cb);
                else ((TaskConsumer) cb).accept(null);
                return;
            }
            // Refill the cache in the background when few ads are left; the refill's campaigns are
            // prepared by the listener of the fetcher this loader hands on to
            if (sdk.eventBus.countAvailable(request) <= SdkConfig.minAdsInCache)

                new AdFetcher(context, next instanceof AdFetcher ? ((AdFetcher) next).listener : null).load(request, ResultCallback.NO_PICK);

            // pickAd repeats its own checks and can still return null, giving a result with
            // neither an ad nor an error.
            AdRequestHandler.LoadResult result = new AdRequestHandler.LoadResult(cache.pickAd(request), null);
            ((TaskConsumer) cb).accept(result);
        }
    }

    @Override
    public void destroy() {
        listener = NoOpAdListener.instance;
    }
}
