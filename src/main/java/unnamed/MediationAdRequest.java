/*
 * An ad provider for one configured unit. It gets ads from an upstream delegate and, as a last
 * resort, picks the best match from the shared worker ad cache. fetchAd queues the caller's
 * callback and starts at most one load through AdCache2, and it uses a cached token at once when
 * one is found. loadAd wraps the callback with a filter wrapper and an optional timeout, then
 * either uses the delegate once or fetches. takeAd tries the delegate, then fallbackDelegate, then
 * selectBestAd. Once loaded is set it stays true, so later fetches only queue callbacks.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediationAdRequest extends AdProvider {
  public final AdConfig adRequest;
  public final AdListener2 requestInfo;
  public final String adUnitId;
  /**
   * Held weakly; selectBestAd treats a cleared reference as no activity.
   */
  public final WeakReference activityRef;
  public final String adFormat;
  /**
   * Callbacks waiting for the load that fetchAd starts, each paired with its filter wrapper.
   */
  public final ArrayList pendingCallbacks;
  /**
   * loadAd clears this before forwarding, so a delegate serves at most one loadAd call.
   */
  public AdProvider delegate;
  public AdProvider fallbackDelegate;
  public boolean loaded;

  public MediationAdRequest(AdConfig adRequest, String adUnitId, String adFormat, Activity activity) {
    pendingCallbacks = new ArrayList(1);
    this.adRequest = adRequest;
    this.adUnitId = adUnitId;
    this.adFormat = adFormat;
    this.activityRef = activity != null ? new WeakReference(activity) : null;
    this.requestInfo = new AdListener2(adRequest);
  }

  @Override
  public final void fillAd(AdCallback callback, AdListener2 info) {
    if (delegate != null) {
      // The delegate is filled only while this request's state is enabled.
      if (RequestState.of(this).enabled) {
        delegate.fill(info);
      }
    } else {
      // With no delegate, a load is started without any caller callback.
      fetchAd((AdCallback)null, new FilterWrapper(this, (AdFilter)null));
    }

    // The callback is completed at once with null, whatever the fill outcome.
    callback.onComplete((String)null);
  }

  @Override
  public final boolean isAvailable() {
    return true;
  }

  @Override
  public final boolean isFilled() {
    if (loaded) {
      return true;
    } else {
      AdProvider d = delegate;
      // The instanceof test also rejects a null delegate.
      return d instanceof AdProvider && d.isFilled();
    }
  }

  @Override
  public final void loadAd(AdCallback callback, AdFilter impressionCallback, AdListener2 info) {
    String adUnitId = adRequest.unitId;
    FilterWrapper impressionListener = new FilterWrapper(this, impressionCallback);
    Object callbackWrapper = new WrappedAdCallback(this, callback, impressionListener);
    RequestTimeoutConfig analytics = AppServices.getWorkerService().getCurrentConfig().requestTimeoutConfig;
    if (analytics != null) {
      int globalTimeout = analytics.common.defaultSeconds;
      // The per-request timeout falls back to the global default; -1 means no timeout wrapper is
      // added.
      int timeoutSeconds = analytics.findTimeout(adRequest, globalTimeout);
      if (timeoutSeconds != -1) {
        // Example: a 30-second timeout gives the message "ad request timeout: 30s".
        callbackWrapper = new TimeoutAdCallback((AdCallback)callbackWrapper, impressionListener, timeoutSeconds, String.format(Locale.US, "ad request timeout: %ss", timeoutSeconds));
      }
    }

    if (delegate != null) {
      AdProvider upstream = delegate;
      // Cleared before the call, so a later takeAd or loadAd will not use this delegate again.
      delegate = null;
      upstream.loadAd((AdCallback)callbackWrapper, impressionListener, requestInfo);
    } else {
      fetchAd((AdCallback)callbackWrapper, impressionListener);
    }

  }

  @Override
  public final Ad2 takeAd(AdFilter impressionListener) {
    FilterWrapper impressionListener2 = new FilterWrapper(this, impressionListener);
    // A load is started only when neither delegate exists; the loaded flag inside fetchAd keeps it
    // to one load.
    if (delegate == null && fallbackDelegate == null) {
      fetchAd((AdCallback)null, impressionListener2);
    }

    Ad2 ad = null;
    if (delegate != null) {
      ad = delegate.takeAd(impressionListener2);
    }

    // The fallback is skipped when it is the same provider that has just returned nothing.
    if (ad == null && fallbackDelegate != null && !fallbackDelegate.equals(delegate)) {
      ad = fallbackDelegate.takeAd(impressionListener2);
    }

    return ad == null ? selectBestAd(impressionListener2) : ad;
  }


  public final Ad2 selectBestAd(AdFilter impressionCallback) {
    RequestState requestState = RequestState.of(this);
    if (!requestState.enabled) {
      return null;
    } else {
      AdCache cache = AppServices.getWorkerService().adState;
      AdConfig adRequest = this.adRequest;
      String adUnitId = adRequest.unitId;
      Reference activityRef = this.activityRef;
      Activity activity = activityRef != null ? (Activity)activityRef.get() : null;
      // When allowAny is set, the ad unit id of a candidate is not checked.
      boolean unitAgnostic = requestState.allowAny;
      int bestScore = 0;
      Ad2 bestAd = null;
      HashMap queue = cache.entries;
      Iterator entryIterator = queue.entrySet().iterator();

      while (entryIterator.hasNext()) {
        Map.Entry entry = (Map.Entry)entryIterator.next();
        AdCacheKey adCacheKey = (AdCacheKey)entry.getKey();
        boolean restricted;
        // An entry is restricted when its key's source or format is listed in the request; its ads
        // must then also pass the matcher.
        if ((adRequest.allowedSources != null && adRequest.allowedSources.contains(adCacheKey.source)) || (adRequest.allowedFormats != null && adRequest.allowedFormats.contains(adCacheKey.format))) {
          restricted = true;
        } else {
          restricted = false;
        }

        List ads = (List)entry.getValue();
        Iterator iterator = ads.iterator();

        while (iterator.hasNext()) {
          Ad2 candidate = (Ad2)iterator.next();
          // Expired ads are removed from the cache and released during the scan, even if no ad is
          // picked in the end.
          if (candidate.isExpired()) {
            iterator.remove();
            candidate.release();
            continue;
          }
          if (candidate.payload == null
              || restricted && !requestState.matcher.matches(candidate)
              || !AdCache.isVisible(activity, candidate)
              || !unitAgnostic && !candidate.matchesUnit(adUnitId)) {
            continue;
          }

          int score;
          // A filter, when present, scores the candidate and a negative score rejects it; without
          // a filter the ad's own priority is its score.
          if (impressionCallback != null) {
            score = impressionCallback.score(candidate);
            if (score < 0) {
              continue;
            }
          } else {
            score = candidate.priority;
          }

          // On equal scores the candidate with the lower sequence wins
          if (bestAd != null && score <= bestScore) {
            if (score != bestScore) {
              continue;
            }
            if (candidate.sequence >= bestAd.sequence) {
              continue;
            }
          }

          bestScore = score;
          bestAd = candidate;
        }

        // Empty lists are dropped so the cache holds no keys without ads.
        if (ads.isEmpty()) {
          entryIterator.remove();
        }
      }

      if (bestAd != null) {
        // The key is rebuilt from the chosen ad to find its list again after the scan.
        AdCacheKey adCacheKey = new AdCacheKey(bestAd);
        List cachedAds = (List)queue.get(adCacheKey);
        if (cachedAds != null) {
          cachedAds.remove(bestAd);
          if (cachedAds.isEmpty()) {
            queue.remove(adCacheKey);
          }
        }
      }

      AdCacheStore store = cache.store;
      // Runs even when no ad is chosen, since the scan may have removed expired ads and empty
      // lists.
      MainThread2.cancel(store);
      MainThread2.post(store);
      return bestAd;
    }
  }


  public final void fetchAd(AdCallback callback, FilterWrapper impressionListener) {
    if (callback != null) {
      pendingCallbacks.add(new PendingCallback(callback, impressionListener));
    }

    // Only the first fetch starts a load; later callers are just queued.
    if (!loaded) {
      loaded = true;
      CacheLoadCallback callbackWrapper = new CacheLoadCallback(1, this);
      AdCache2 manager = AdCache2.instance;
      AdConfig loadRequest = this.adRequest;
      String adUnitId = this.adUnitId;
      String adFormat = this.adFormat;
      RequestConfig2 requestConfig = new RequestConfig2(loadRequest, adUnitId, adFormat);
      TokenUtils cachedAd = manager.lookup(requestConfig, loadRequest);
      if (cachedAd != null) {
        // A cached token is delivered at once, and a load is still issued, with no callback.
        callbackWrapper.onResult(cachedAd);
        manager.load(loadRequest, adUnitId, adFormat, (CacheLoadCallback)null);
      } else {
        manager.load(loadRequest, adUnitId, adFormat, callbackWrapper);
      }

    }
  }
}
