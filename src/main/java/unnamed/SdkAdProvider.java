package unnamed;

import java.util.ArrayList;

/**
 * The mediated provider of a fetched placement: loads native interstitials of it through the
 * in-house ad SDK (NativeInterstitialAdLoader) and keeps the loaded ads until they are taken.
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
                ready.add((Ad2) item);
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
