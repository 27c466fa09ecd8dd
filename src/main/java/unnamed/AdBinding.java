package unnamed;

/** A slot's binding to an ad: the ad (provider) and the data it was bound with. */
public final class AdBinding {
    public final Ad2 provider;
    public final AdBindingData data;

    public AdBinding(AdBindingData data) {
        this.data = data;
        this.provider = data.ad.source;
    }
}
