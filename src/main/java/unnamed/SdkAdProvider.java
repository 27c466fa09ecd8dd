package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediated provider of a fetched placement: loads native interstitials of it through the
 * in-house ad SDK (NativeInterstitialAdLoader): a fill puts them in the app's shared ad cache, a
 * load hands its ad to the caller.
 */
public final class SdkAdProvider extends AdProvider implements RequestListener {
    public final AdConfig config;
    public final String placementId;
    public final ArrayList<Ad2> ready = new ArrayList<>();
    public int loading;

    public SdkAdProvider(AdConfig config, String placementId) {
        this.config = config;
        this.placementId = placementId;
    }

    @Override
    public void fillAd(final AdCallback callback, AdListener2 info) {
        loadAd(new AdCallback() {
            @Override
            public boolean deliver(LoadResult item) {
                if (!(item instanceof Ad2)) {
                    return false;
                }
                // A filled ad goes to the app's shared ad cache, where any request of its config
                // finds it, even after this provider is gone.
                Ad2 ad = (Ad2) item;
                AdCache cache = AppServices.getWorkerService().adState;
                AdCacheKey key = new AdCacheKey(ad);
                List<Ad2> ads = cache.entries.get(key);
                if (ads == null) {
                    ads = new ArrayList<>();
                    cache.entries.put(key, ads);
                }
                ads.add(ad);
                MainThread2.cancel(cache.store);
                MainThread2.post(cache.store);
                callback.onComplete(null);
                return true;
            }

            @Override
            public void fail(String error) {
                callback.onComplete(error);
            }
        }, null, info);
    }

    @Override
    public boolean isAvailable() {
        return AppServices.appContext != null;
    }

    @Override
    public boolean isFilled() {
        return !ready.isEmpty() || loading > 0;
    }

    @Override
    public void loadAd(AdCallback callback, AdFilter filter, AdListener2 info) {
        AdSdkHost host = new AdSdkHost(AppServices.appContext, placementId, info);
        NativeInterstitialAdLoader loader = new NativeInterstitialAdLoader(host, callback, info);
        loader.adjuster = filter;
        loading++;
        loader.attach(this);
    }

    @Override
    public Ad2 takeAd(AdFilter filter) {
        Ad2 best = null;
        int bestScore = -1;
        for (int i = ready.size() - 1; i >= 0; i--) {
            Ad2 ad = ready.get(i);
            if (ad.isExpired()) {
                ready.remove(i).release();
                continue;
            }
            int score = filter != null ? filter.score(ad) : ad.priority;
            if (score >= 0 && (best == null || score >= bestScore)) {
                best = ad;
                bestScore = score;
            }
        }
        ready.remove(best);
        return best;
    }

    @Override
    public void onComplete(RankedRequest request) {
        loading--;
    }

    @Override
    public void onFinished(RankedRequest request, boolean showAd) {
        loading--;
    }
}
