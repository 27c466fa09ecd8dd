// Stand-in for androidx.core TypefaceCompat's font entry as the style matcher sees it: weight and italic.
package unnamed;

public final class LimitEntry {
    public final int limit;
    public final boolean active;

    public LimitEntry(int limit, boolean active) {
        this.limit = limit;
        this.active = active;
    }
}
