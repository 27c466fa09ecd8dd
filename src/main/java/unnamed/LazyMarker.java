package unnamed;

/** Touched by AppServices' class setup between its first caches and the rest. */
public final class LazyMarker {
    public static final Object value = new Object();

    private LazyMarker() {
    }
}
