/*
 * Map entry whose key and value are fixed at construction; setValue always throws
 * UnsupportedOperationException, so the entry cannot be changed through the Map.Entry API.
 */
package unnamed;

public final class ImmutableEntry extends BaseMapEntry {
    private static final long serialVersionUID = 4954918890077093841L;

    /** The key. */
    public final Object key;
    /** The value. */
    public final Object value;

    public ImmutableEntry(Object k, Object v) {
        this.key = k;
        this.value = v;
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
