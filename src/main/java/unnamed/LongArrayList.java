/*
 * List of longs kept as a count plus a backing array; get checks the index against the count, not
 * the array length.
 */
package unnamed;

public final class LongArrayList
{
    public int size;
    public long[] values;
    
    public LongArrayList(final int n) {
        super();
        this.values = new long[32];
    }
    
    public final long get(final int n) {
        // Slots past size are unreachable even though the array holds 32.
        if (n < 0 || n >= this.size) {
            throw new IndexOutOfBoundsException("Invalid index " + n + ", size is " + this.size);
        }
        return this.values[n];
    }
}
