package unnamed;

/** A provider together with the config it loads. */
public final class AdEntry {
    public final AdProvider provider;
    public final AdConfig config;

    public AdEntry(AdProvider provider, AdConfig config) {
        this.provider = provider;
        this.config = config;
    }
}
