/*
 * Collects objects in a growable array, keeping the used length in size apart from the capacity.
 * append and appendAll call ensureCapacity before writing. ensureCapacity either grows the array
 * or, when copyOnWrite is set, clones it first so the array held before is not changed. Subclasses
 * define what add does with each element, and appendAll falls back to it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ArrayBuilder {
    public boolean copyOnWrite;
    public Object[] elements;
    public int size;

    public ArrayBuilder(int initialCapacity) {
        this.elements = new Object[initialCapacity];
        this.size = 0;
    }

    // Grows by half; if that is still too small, rounds up to the next power of two.
    public static int newCapacity(int oldCapacity, int minCapacity) {
        // Example: old 10, minimum 12 gives 10+5+1 = 16, which is enough. Old 4, minimum 20 gives
        // 7, which is too small, so highestOneBit(19) = 16 is doubled to 32. A sum that overflows
        // to a negative value becomes Integer.MAX_VALUE.
        int calc = oldCapacity + (oldCapacity >> 1) + 1;

        if (calc < minCapacity) {
            int highestBit = Integer.highestOneBit(minCapacity - 1);
            calc = highestBit + highestBit;
        }

        return calc < 0 ? Integer.MAX_VALUE : calc;
    }

    public abstract ArrayBuilder add(Object element);

    public final void append(Object obj) {
        // A null element throws NullPointerException here, before the array grows.
        obj.getClass();
        this.ensureCapacity(this.size + 1);
        this.elements[this.size++] = obj;
    }

    public final void appendAll(Collection collection) {
        if (collection instanceof Collection) {
            Collection collection2 = collection;
            this.ensureCapacity(this.size + collection2.size());
            if (collection2 instanceof ArrayBackedCollection) {
                ArrayBackedCollection arrayBacked = (ArrayBackedCollection) collection2;
                Object[] target = this.elements;
                int offset = this.size;
                // The array-backed source copies its elements in starting at offset, and its
                // return value becomes the new size.
                this.size = arrayBacked.copyIntoArray(
                        offset, target);
                return;
            }
        }

        // All other collections go through the subclass's add, one element at a time.
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            Object obj = iterator.next();
            this.add(obj);
        }

    }

    public void addItem(Object obj) {
        append(obj);
    }

    public final void ensureCapacity(int required) {
        if (this.elements.length < required) {
            int oldCapacity = this.elements.length;
            this.elements = Arrays.copyOf(this.elements, newCapacity(oldCapacity, required));
            this.copyOnWrite = false;
        } else if (this.copyOnWrite) {
            this.elements = (Object[]) this.elements.clone();
            this.copyOnWrite = false;
        }
    }
}
