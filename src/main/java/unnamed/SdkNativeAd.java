package unnamed;

import com.opera.ad.NativeAd;

/** A native interstitial loaded through the in-house ad SDK; the page shows it in a MediaView. */
public final class SdkNativeAd extends Ad2 {
    public final NativeAd nativeAd;

    /** The ad belongs to the app's ad config it was loaded for (config may be null: then to the placement). */
    public SdkNativeAd(NativeAd nativeAd, NetworkState networkState, String placementId, AdConfig config) {
        super(0, AdFormat.NATIVE, AdProviderType.ADX, networkState, config == null ? null : config.configName,
                config == null ? placementId : config.adId, placementId, false);
        this.nativeAd = nativeAd;
        this.payload = nativeAd;
    }

    @Override
    public void release() {
        super.release();
        nativeAd.destroy();
    }
}
