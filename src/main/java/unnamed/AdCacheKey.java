package unnamed;

import java.util.Objects;

/** Key of the shared ad cache: the source (network) and the format of an ad. */
public final class AdCacheKey {
    public final String source;
    public final AdFormat format;

    public AdCacheKey(Ad2 ad) {
        this.source = ad.getSource();
        this.format = ad.format;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdCacheKey && Objects.equals(source, ((AdCacheKey) o).source)
                && format == ((AdCacheKey) o).format;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(source) * 31 + Objects.hashCode(format);
    }
}
