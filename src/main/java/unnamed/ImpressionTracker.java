package unnamed;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * The ads on screen: for each, where it sits (a weak PositionSource) and the size of its list.
 */
public final class ImpressionTracker {
    public final WeakHashMap<Ad2, ValuePair> visibleProviders = new WeakHashMap<>();

    public void track(Ad2 ad, PositionSource source, int limit) {
        visibleProviders.put(ad, new ValuePair(new WeakReference<>(source), limit));
    }

    public void untrack(Ad2 ad) {
        visibleProviders.remove(ad);
    }
}
