package unnamed;

/** A value built on first use by createValue(), once, under the holder's lock. */
public abstract class DefaultsHolder {
    /** Marks a value not built yet. */
    public static final Object SENTINEL = new Object();

    private volatile Object value = SENTINEL;

    public abstract Object createValue();

    public final Object get() {
        Object result = value;
        if (result == SENTINEL) {
            synchronized (this) {
                result = value;
                if (result == SENTINEL) {
                    result = createValue();
                    value = result;
                }
            }
        }
        return result;
    }

    public final void ensureLoaded() {
        get();
    }

    /** Drops the built value, so the next get() builds it again. */
    public final void refresh() {
        value = SENTINEL;
    }
}
