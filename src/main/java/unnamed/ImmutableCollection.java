/*
 * Serves as the base for read-only collections: every mutator throws
 * UnsupportedOperationException. toArray is built on the subclass's size and copyIntoArray, plus a
 * backing array and offset when the subclass exposes them. Subclasses supply contains,
 * copyIntoArray, isPartialView, unmodifiableIterator and asList.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    /**
     * toArray() passes this array, so a non-empty collection gets a fresh array of its exact size
     * and an empty one returns this shared array.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public abstract boolean contains(Object obj);

    /**
     * toArray calls this only when getBackingArray is non-null, so a subclass that returns a
     * backing array must override it.
     */
    public int getOffset() {
        throw new UnsupportedOperationException();
    }

    public int getLength() {
        throw new UnsupportedOperationException();
    }

    public abstract int copyIntoArray(int i, Object[] array);

    public abstract boolean isPartialView();

    public abstract UnmodifiableIterator unmodifiableIterator();

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] array) {
        Objects.requireNonNull(array);
        int size = size();
        int length = array.length;
        if (length < size) {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                // Copies the slice from offset to offset + size straight out of the backing array,
                // typed like the caller's array.
                return Arrays.copyOfRange(backingArray, getOffset(), getOffset() + size, array.getClass());
            }
            // Shrinking to length 0 first means the next copyOf yields a new array of the same
            // component type holding only nulls.
            if (length != 0) {
                array = Arrays.copyOf(array, 0);
            }
            array = Arrays.copyOf(array, size);
        } else if (length > size) {
            // A longer array gets null just after the last element, as the Collection.toArray
            // contract asks; size 3 in a length-5 array sets index 3.
            array[size] = null;
        }
        copyIntoArray(0, array);
        return array;
    }

    public Object[] getBackingArray() {
        return null;
    }

    public abstract ImmutableList asList();
}
