package unnamed;

/** What a slot binds: the ad, the look of its view and the callbacks of its clicks. */
public final class AdBindingData {
    public final LoadedAd ad;
    public final Object style;
    public final Object callbacks;

    public AdBindingData(LoadedAd ad, Object style, Object callbacks) {
        this.ad = ad;
        this.style = style;
        this.callbacks = callbacks;
    }
}
