package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements common functionality of {@link AdProvider} such as an interaction with the {@link AdRequestQueue} and {@link AdCache}
 * @param <F> ad configuration parameters
 */
abstract public class BaseAdProvider<F extends AdFormat> extends AdProvider {
    @NonNull public final Context appContext;
    @Nullable public final WeakReference<Activity> activityRef;

    @NonNull public final AdProviderType providerType;
    @NonNull public final F requestParams;
    @NonNull public final String placementId;
    @NonNull public final AdListener2 adListener;
    @NonNull public final AdRequestQueue requestQueue;
    public final boolean cacheEnabled;

    public BaseAdProvider(@NonNull Context context, @NonNull AdProviderConfig adProviderConfig, @NonNull F requestParams,
                          @NonNull String placementId, @NonNull AdListener2 adListener, @NonNull AdRequestQueue requestQueue,
                          boolean cacheEnabled) {
        // Only the application context is held strongly. The Activity is reached through a weak
        // reference, so the provider does not keep it alive.
        appContext = context.getApplicationContext();

        activityRef = context instanceof Activity ? new WeakReference<>((Activity)context) : null;
        providerType = adProviderConfig.adProviderType;
        this.requestParams = requestParams;
        this.placementId = placementId;
        this.adListener = adListener;
        this.requestQueue = requestQueue;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public final boolean isAdAvailable() {
        // With caching disabled, no ad is ever reported as available.
        if (cacheEnabled) {
            AdCache cache = AppServices.getWorkerService().adCache;
            Activity activity = activityRef != null ? activityRef.get() : null;
            // A destroyed Activity is treated the same as a missing one when checking usability.
            if (activity != null && activity.isDestroyed()) activity = null;

            AdCacheKey key = new AdCacheKey(providerType, requestParams, placementId);
            // Pruning runs before the lookup, so only entries that survive it are considered.
            cache.prune(key, new PruneRule(17));
            List<Ad> ads = (List<Ad>) cache.entries.get(key);
            if (ads != null) {
                for (Ad ad : ads) {
                    if (AdCache.isUsable(activity, ad)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void loadAd(@NonNull AdCallback externalCallback, @Nullable AdFilter filter, @NonNull AdListener2 adListener) {
        if (!isAvailable()) {
            externalCallback.onError(formatError("ads provider not available"));
            return;
        }

        // A cached ad is served first, and a new request is made only on a cache miss.
        Ad ad = pollMatchingAd(filter);
        if (ad != null) {
            // The ad is already out of the cache, so if the caller declines it, it is destroyed
            // here.
            if (!externalCallback.onAdLoaded(ad)) {
                ad.destroy();
            }
        } else {
            AdCallback internalCallback = prepareRequest(externalCallback, filter);
            AdRequest request = createRequest(internalCallback, adListener);
            if (request != null) {
                if (request instanceof RankedRequest) {
                    ((RankedRequest)request).adjuster = filter;
                }

                // the queue limit comes from the settings, 30 when none are set
                boolean added;
                // Pending means added but not finished. At or above the limit the request is
                // dropped, the queue is told about the overflow, and the caller gets an error.
                int pendingCount = requestQueue.addedCount - requestQueue.finishedCount;
                RequestQueueSettings settings = AppServices.getWorkerService().getSettings().requestQueueSettings;
                if (pendingCount >= (settings != null ? settings.maxSize : 30)) {
                    requestQueue.onOverflow();
                    added = false;
                } else {
                    // Ranked requests are enqueued with the ranked flag set.
                    requestQueue.enqueue(request, (request instanceof RankedRequest));
                    added = true;
                }

                if (!added)
                    externalCallback.onError(formatError("can't add new request to request queue"));
            }
        }
    }

    @Override
    public final Ad pollAd(@Nullable AdFilter filter) {
        return pollMatchingAd(filter);
    }

    /**
     * Must be overridden by subclasses to create {@link AdRequest} to load an ad in case if no one found in cache (use {@link #pollMatchingAd(AdFilter)} for this)
     * @param externalCallback {@link AdCallback} returned by {@link #prepareRequest(AdCallback, AdFilter)}, to be called when {@link AdRequest} is done
     * @param adListener {@link AdListener2} instance that should be passed to request
     */
    @Nullable public abstract AdRequest createRequest(@NonNull AdCallback externalCallback, @NonNull AdListener2 adListener);

    /**
     * Subclasses can override this method to wrap {@code externalCallback}
     * @param externalCallback {@link AdCallback} from the caller of {@link #loadAd(AdCallback, AdFilter, AdListener2)}
     * @param adFilter optional {@link AdFilter}
     * @return prepared internal {@link AdCallback} in order to return when {@link AdRequest} is done<br/>
     *         default implementation returns {@code externalCallback}
     */
    @NonNull public AdCallback prepareRequest(@NonNull AdCallback externalCallback, @Nullable AdFilter adFilter) {
        return externalCallback;
    }

    /**
     * Returns formatted error string containing {@link #placementId} in it
     */
    @NonNull public final String formatError(@NonNull String error) {
        // For placement "p1" and error "x" this yields "p1: x". Locale.US keeps the output
        // independent of the device locale.
        return String.format(Locale.US, "%s: %s", placementId, error);
    }

    /**
     * Removes from {@link AdCache} and returns the usable {@link Ad} with the highest priority given by the filter,
     * or the first usable one if there is no filter
     */
    @Nullable public final Ad pollMatchingAd(@Nullable AdFilter filter) {
        if (cacheEnabled) {
            AdCache cache = AppServices.getWorkerService().adCache;
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null && activity.isDestroyed()) activity = null;

            AdCacheKey key = new AdCacheKey(providerType, requestParams, placementId);
            cache.prune(key, new PruneRule(17));
            HashMap entries = cache.entries;
            List<Ad> ads = (List<Ad>) entries.get(key);
            Ad best = null;
            if (ads != null) {
                int bestPriority = 0;
                for (Ad candidate : ads) {
                    if (!AdCache.isUsable(activity, candidate)) {
                        continue;
                    }
                    int priority;
                    if (filter != null) {
                        priority = filter.getPriority(candidate);
                        // A negative filter priority excludes the ad entirely.
                        if (priority < 0) {
                            continue;
                        }
                    } else {
                        priority = candidate.priority;
                    }
                    // The filter picks the highest priority, and ties keep the earlier ad. With
                    // priorities 3, 5, 5 the first ad with 5 wins. The null check lets the first
                    // accepted ad win even at priority 0.
                    if (best != null && priority <= bestPriority) {
                        continue;
                    }
                    best = candidate;
                    // Without a filter the first usable ad is taken, so candidate priorities never
                    // change the choice.
                    if (filter == null) {
                        break;
                    }
                    bestPriority = priority;
                }
                if (best != null) {
                    ads.remove(best);
                }
                // A key whose list is empty is dropped, even when nothing was chosen on this call.
                if (ads.isEmpty()) {
                    entries.remove(key);
                }
                // Listeners are notified only when an ad was actually removed.
                if (best != null) {
                    ChangeNotifier notifier = cache.changeNotifier;
                    NotifierUtils.prepare(notifier);
                    NotifierUtils.notifyChanged(notifier);
                }
            }
            return best;
        } else {
            return null;
        }
    }

}
