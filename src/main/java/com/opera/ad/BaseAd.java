package com.opera.ad;

import android.content.Context;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.listener.Ad;
import com.opera.ad.listener.AdListener;
import com.opera.ad.listener.NoOpAdListener;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.util.AdLimits;
import com.opera.ad.util.ResultCallback;

abstract class BaseAd implements Ad {

    public final Context context;
    public final AdInfo.Builder params;
    public AdListener listener;
    public UserAgentDelegate userAgentDelegate;

    public CreativeType creativeType;

    public BaseAd(Context context, String placement, AdFormat format) {
        this.listener = NoOpAdListener.INSTANCE;
        this.params = new AdInfo.Builder(0);
        this.context = context.getApplicationContext();
        this.params.placement = placement;
        this.params.format = format;
        this.params.timestamp = 0L;
    }

    public abstract boolean accepts(AdResponse.Campaign ad);

    public class Loader extends AdRequestHandler {

        @Override
        public final void load(final AdInfo request, ResultCallback cb) {
            final OperaAdSdk sdk = OperaAdSdk.Holder.INSTANCE;
            final AdCache cache = sdk.eventBus;
            String key = request.placement;
            cache.removeExpired(key);
            if (cache.countAvailable(request) < 1) {
                AdRequestHandler h = this.next;
                if (h != null) h.load(request, cb);
                else ((TaskConsumer) cb).accept(null);
                return;
            }
            // Refill the cache in the background when few ads are left
            if (sdk.eventBus.countAvailable(request) <= AdLimits.refillThreshold)

                new AdFetcher(context, null).load(request, ResultCallback.NO_OP);

            AdRequestHandler.LoadResult result = new AdRequestHandler.LoadResult(cache.pickAd(request), null);
            ((TaskConsumer) cb).accept(result);
        }
    }

    @Override
    public void destroy() {
        listener = NoOpAdListener.INSTANCE;
    }
}
