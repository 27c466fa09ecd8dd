package unnamed;

/**
 * Holds one native ad; the reference is fixed at construction.
 */
public final class ServiceHolder {
    public final NativeAdBase delegate;

    public ServiceHolder(NativeAdBase nativeAd) {
        delegate = nativeAd;
    }
}
