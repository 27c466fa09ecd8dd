/*
 * Base for a chain of ad loaders: each handler may answer a request itself or pass it to next, and
 * results reach the callback as a LoadResult pairing a campaign with an error.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.util.ResultCallback;

abstract class AdRequestHandler {

    /**
     * Null marks the end of the chain.
     */
    public AdRequestHandler next;

    public abstract void load(AdInfo params, ResultCallback cb);

    public static class LoadResult {
        public final AdResponse.Campaign ad;
        public final AdError error;

        public LoadResult(AdResponse.Campaign ad, AdError error) {
            this.ad = ad;
            this.error = error;
        }
    }
}
