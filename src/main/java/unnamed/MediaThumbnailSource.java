/*
 * Supplies thumbnails for requests whose options name a media source. fetchThumbnail builds the
 * work as a DeferredCall of variant 3 that holds this source, the request and the options. It
 * chains that call with AsyncUtils.transform onto an already-completed null future and the given
 * executor, returning the resulting FutureResult.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class MediaThumbnailSource implements ThumbnailSource {
    public final FetchSettings settings;
    public final TimeSource clock;
    public final CacheStore cacheStore;
    public final Context context;
    public final Executor executor;
    public final ThumbnailFetcher fetcher;

    public MediaThumbnailSource(CacheStore cacheStore, Context context, Executor executor, ThumbnailFetcher fetcher, FetchSettings settings, TimeSource clock) {
        this.context = context;
        this.cacheStore = cacheStore;
        this.executor = executor;
        this.fetcher = fetcher;
        this.settings = settings;
        this.clock = clock;
    }

    @Override
    public final FutureResult fetchThumbnail(FetchRequest request, FetchOptions options) {
        return AsyncUtils.transform(AsyncUtils.immediate(null), new DeferredCall(this, request, options, 3), this.executor);
    }

    @Override
    public final boolean canFetch(FetchRequest request, FetchOptions options) {
        // Both mediaOptions and its source must be non-null; otherwise this source declines the
        // request.
        MediaOptions mediaOptions = options.mediaOptions;
        return mediaOptions != null && mediaOptions.source != null;
    }
}
