/*
 * Keeps a count for each ad in a weak map, so an ad nobody else references drops out; an uncounted
 * ad reads as 0.
 */
package unnamed;

import java.util.WeakHashMap;

/** Impressions counted per ad for one request. */
public final class ImpressionCounter {
    public final WeakHashMap<Ad2, Integer> counts = new WeakHashMap<>();

    public int countFor(Ad2 ad) {
        Integer count = counts.get(ad);
        return count == null ? 0 : count;
    }

    public void count(Ad2 ad) {
        counts.put(ad, countFor(ad) + 1);
    }
}
