// Stand-in for Picasso's Stats: counts of cache hits, decodes and downloads with their sizes.
package unnamed;

public final class Stats {
    public final Object cache;
    public long hits;
    public long misses;
    public int originalCount;
    public long totalOriginalSize;
    public long averageOriginalSize;
    public int transformedCount;
    public long totalTransformedSize;
    public long averageTransformedSize;
    public int downloadCount;
    public long totalDownloadSize;
    public long averageDownloadSize;

    public Stats(Object cache) {
        this.cache = cache;
    }
}
