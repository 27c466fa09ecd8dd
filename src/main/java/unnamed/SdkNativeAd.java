package unnamed;

import com.opera.ad.NativeAd;

/** A native interstitial loaded through the in-house ad SDK; the page shows it in a MediaView. */
public final class SdkNativeAd extends Ad2 {
    public final NativeAd nativeAd;

    public SdkNativeAd(NativeAd nativeAd, NetworkState networkState, String placementId) {
        super(0, AdFormat.NATIVE, AdProviderType.ADX, networkState, null, placementId, placementId, false);
        this.nativeAd = nativeAd;
        this.payload = nativeAd;
    }

    @Override
    public void release() {
        super.release();
        nativeAd.destroy();
    }
}
