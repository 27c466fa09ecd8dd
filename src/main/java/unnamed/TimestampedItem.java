/*
 * Immutable pairing of an ItemData value with the timestamp it belongs to.
 */
package unnamed;

public final class TimestampedItem {
    public final long timestampUs;
    public final ItemData value;

    public TimestampedItem(long timestampUs, ItemData value) {
        this.timestampUs = timestampUs;
        this.value = value;
    }
}
