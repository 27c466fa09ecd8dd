/*
 * Combines an ordered list of ad providers. loadAd starts a load on every available provider
 * through one ConcurrentCallback, which keeps the results by provider index. takeAd goes through
 * the providers in order and prefers a result kept by an earlier load over asking that provider
 * directly. An ad it hands out is entered again in the shared AdCache2 with a weak link back to
 * this object and its provider index. The combination counts as available when any single provider
 * is.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public final class ConcurrentAdProvider extends AdProvider {
  public final ArrayList providers;
  /**
   * One ConcurrentCallback per loadAd call; each one's results array uses the same indices as
   * providers.
   */
  public final ArrayList callbacks;
  public final AdCache2 cache;

  public ConcurrentAdProvider(ArrayList providers, AdCache2 cache) {
    this.callbacks = new ArrayList(1);
    // Copied, so changes to the caller's list cannot shift the provider indices used by stored
    // results.
    this.providers = new ArrayList(providers);
    this.cache = cache;
  }

  @Override
  public boolean isAvailable() {
    return firstAvailableIndex() >= 0;
  }

  @Override
  public boolean isFilled() {
    // Only the first available provider decides; when no provider is available the result is true.
    for (Object p : providers) {
      AdProvider provider = (AdProvider) p;
      if (!provider.isAvailable()) continue;
      if (!provider.isFilled()) return false;
      return true;
    }
    return true;
  }

  @Override
  public void loadAd(final AdCallback callback, final AdFilter filter, final AdListener2 listener) {
    if (!isAvailable()) {
      callback.onComplete(buildError("ads provider not available"));
      return;
    }
    final int total = providers.size();
    final ConcurrentCallback concurrent = new ConcurrentCallback(
        this, callback, total,
        new CacheLoadCallback(2, this)
    );
    callbacks.add(concurrent);
    for (int i = 0; i < total; ++i) {
      if (concurrent.completion == null) return;
      final AdProvider provider = (AdProvider) providers.get(i);
      if (!provider.isAvailable()) {
        // An unavailable provider is reported as a null result at its index instead of being
        // loaded.
        concurrent.onProviderResult(i, null);
        continue;
      }
      provider.loadAd(new IndexedCallback(concurrent, i), filter, listener);
    }
  }

  @Override
  public Ad2 takeAd(final AdFilter filter) {
    final int total = providers.size();
    for (int i = 0; i < total; ++i) {
      Ad2 ad = null;
      for (final ConcurrentCallback concurrent : (ArrayList<ConcurrentCallback>) callbacks) {
        final Ad2[] slots = concurrent.results;
        // An expired stored ad is released and its slot cleared before the slot is read.
        if (slots[i] != null && slots[i].isExpired()) {
          slots[i].release();
          slots[i] = null;
        }
        ad = slots[i];
        if (ad != null) {
          slots[i] = null;
          break;
        }
        ad = null;
      }
      if (ad == null) {
        ad = ((AdProvider) providers.get(i)).takeAd(filter);
      }
      if (ad != null) {
        final AdCache2 adCache = this.cache;
        // The ad is removed and then put back, so its cache entry now points at this provider and
        // index i.
        adCache.entries.remove(ad);
        adCache.order.remove(ad);
        final PendingCallback fill = new PendingCallback(
            new WeakReference(this), i);
        adCache.entries.put(ad, fill);
        return ad;
      }
    }
    return null;
  }

  public final String buildError(String reason) {
    // Example: with three providers and reason r, the message is "concurrent=false, providers
    // count=3" followed by a newline and r.
    return String.format(Locale.US, "concurrent=%s, providers count=%s\n%s", false, providers.size(), reason);
  }

  public final int firstAvailableIndex() {
    for (int i = 0; i < providers.size(); ++i) {
      if (((AdProvider) providers.get(i)).isAvailable()) return i;
    }
    return -1;
  }
}
