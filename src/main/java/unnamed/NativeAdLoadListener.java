package unnamed;

import com.opera.ad.AdError;
import com.opera.ad.NativeAd;
import com.opera.ad.listener.AdListener;

/**
 * Listener of one SDK native ad load of a NativeInterstitialAdLoader: a loaded ad completes the
 * request, a failure lets it retry or finish.
 */
public final class NativeAdLoadListener implements AdListener {
    public final NativeInterstitialAdLoader loader;
    public final NativeAd ad;
    public final NetworkState request;

    public NativeAdLoadListener(NativeInterstitialAdLoader loader, NativeAd ad, NetworkState request) {
        this.loader = loader;
        this.ad = ad;
        this.request = request;
    }

    @Override
    public void onAdLoaded() {
        AdConfig config = loader.cache instanceof AdListener2 ? ((AdListener2) loader.cache).config : null;
        loader.complete(new SdkNativeAd(ad, request, loader.host.placementId, config));
    }

    @Override
    public void onAdFailed(AdError error) {
        loader.retryOrFinish(String.valueOf(error), false, true);
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClosed() {
    }
}
