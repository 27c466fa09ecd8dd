package unnamed;

/**
 * Cache key of a provider: equal configs give equal keys. The no-arg key matches nothing.
 */
public final class AdKey {
    public final AdConfig config;

    public AdKey() {
        this(null);
    }

    public AdKey(AdConfig config) {
        this.config = config;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdKey && config != null && config.equals(((AdKey) o).config);
    }

    @Override
    public int hashCode() {
        return config == null ? 0 : config.hashCode();
    }
}
