/*
 * Presents an array of ListEntry objects as a fixed-size random-access list. Size and element
 * reads go straight to the items array. contains, indexOf and lastIndexOf answer at once for
 * arguments that are not ListEntry and pass every other argument to BaseList's typed overloads.
 */
package unnamed;

import java.util.RandomAccess;

public final class ArrayBackedList extends BaseList implements RandomAccess {
    public static final int FLAG_NONE;
    /**
     * Backing storage: its length is the list size, and an index outside it throws
     * ArrayIndexOutOfBoundsException from get.
     */
    public final ListEntry[] items;
    public final int[] indices;

    static {
        FLAG_NONE = 0;
    }

    public ArrayBackedList(ListEntry[] items, int[] refs) {
        this.items = items;
        this.indices = refs;
    }

    @Override
    public final boolean contains(Object target) {
        // A null or non-ListEntry argument can never match an element, so the result is fixed
        // before delegating.
        if (!(target instanceof ListEntry)) {
            return false;
        }

        return super.contains((ListEntry) target);
    }

    @Override
    public final int indexOf(Object target) {
        if (!(target instanceof ListEntry)) {
            return -1;
        }

        return super.indexOf((ListEntry) target);
    }

    @Override
    public final int lastIndexOf(Object target) {
        if (!(target instanceof ListEntry)) {
            return -1;
        }

        return super.lastIndexOf((ListEntry) target);
    }

    @Override
    public final int getSize() {
        return this.items.length;
    }

    @Override
    public final Object get(int index) {
        return this.items[index];
    }
}
