package unnamed;

/** The ad cache seen as one group of AdManager's ads. */
public final class AdCacheGroup {
    public final AdCache cache;

    public AdCacheGroup(AdCache cache) {
        this.cache = cache;
    }
}
