/*
 * Keeps byte arrays of up to 4096 bytes for reuse, with at most 4096 bytes held in total. Each
 * pooled array sits in both lists: buffers in arrival order for eviction, and sortedBuffers in
 * SIZE_COMPARATOR order for lookup. Every method locks the pool, which keeps both lists and
 * currentSize in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class ByteArrayPool
{
    public static final SortOrderComparator SIZE_COMPARATOR;
    public final ArrayList buffers;
    public int currentSize;
    public final ArrayList sortedBuffers;
    
    static {
        SIZE_COMPARATOR = new SortOrderComparator();
    }
    
    public ByteArrayPool() {
        this.buffers = new ArrayList();
        this.sortedBuffers = new ArrayList(64);
        this.currentSize = 0;
    }
    
    public final synchronized void addBuffer(final byte[] array) {
        if (array == null) {
            return;
        }
        if (array.length <= 4096) {
            this.buffers.add(array);
            int binarySearch = Collections.binarySearch(this.sortedBuffers, array, ByteArrayPool.SIZE_COMPARATOR);
            if (binarySearch < 0) {
                // binarySearch returns -(insertion point) - 1 when no equal entry exists, so a
                // result of -3 becomes index 2.
                binarySearch = -binarySearch - 1;
            }
            this.sortedBuffers.add(binarySearch, array);
            this.currentSize += array.length;
            this.trimToSize();
        }
    }
    
    public final synchronized byte[] getBuffer(final int size) {
        for (int i = 0; i < this.sortedBuffers.size(); ++i) {
            final byte[] array = (byte[]) this.sortedBuffers.get(i);
            // Takes the first long-enough array in sorted order, so the caller may get a longer
            // array than it asked for.
            if (array.length >= size) {
                this.currentSize -= array.length;
                this.sortedBuffers.remove(i);
                this.buffers.remove(array);
                return array;
            }
        }
        // When nothing fits, a fresh array is returned and the pool is unchanged.
        return new byte[size];
    }
    
    // Drops the oldest buffers until the pool holds at most 4096 bytes
    public final synchronized void trimToSize() {
        while (this.currentSize > 4096) {
            // Example: a 3000-byte array followed by a 2000-byte one totals 5000, so the 3000-byte
            // array is dropped and 2000 bytes remain.
            final byte[] oldest = (byte[]) this.buffers.remove(0);
            this.sortedBuffers.remove(oldest);
            this.currentSize -= oldest.length;
        }
    }
}
