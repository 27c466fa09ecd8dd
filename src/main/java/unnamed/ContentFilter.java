package unnamed;

import java.util.Set;

/**
 * The ads a page may show (mode 0 a feed, 1 a full-screen page), handed out one at a time to the
 * page's slots.
 */
public final class ContentFilter extends ProviderGroup {
    public final int mode;
    public int next;

    public ContentFilter(Set<Ad2> ads, int mode) {
        if (ads != null) {
            providers.addAll(ads);
        }
        this.mode = mode;
    }

    /** The next ad not yet handed out that is still usable; null when none is left. */
    public AdResult poll() {
        while (next < providers.size()) {
            Ad2 ad = providers.get(next++);
            if (!ad.released && !ad.isExpired()) {
                return new AdResult(new LoadedAd(ad), ad.configName);
            }
        }
        return null;
    }
}
