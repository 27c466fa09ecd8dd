/*
 * Walks every value of a map whose values are collections, going entry by entry and through each
 * collection in turn. Removal goes through the inner iterator. It drops the map entry once that
 * collection is empty, and decrements the owner's totalSize so the count tracks the number of
 * values.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultiValueIterator implements Iterator {
    public final GroupedMap owner;
    public final Iterator outerIterator;
    public Object currentKey;
    public Collection currentCollection;
    public Iterator innerIterator;

    public MultiValueIterator(GroupedMap owner) {
        super();

        this.owner = owner;
        this.outerIterator = owner.map.entrySet().iterator();
        this.currentCollection = null;
        this.innerIterator = EmptyIterator.INSTANCE;
    }

    public final boolean hasMore() {
        // Assumes no entry holds an empty collection; removeCurrent keeps that true by dropping
        // entries that become empty.
        return outerIterator.hasNext() || innerIterator.hasNext();
    }

    public final Object nextValue() {
        // Moves to the next map entry only when the current collection has no values left. The
        // first call always does this, because the starting iterator is empty.
        if (!innerIterator.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) this.outerIterator.next();
            this.currentKey = nextEntry.getKey();
            this.currentCollection = (Collection) nextEntry.getValue();
            this.innerIterator = this.currentCollection.iterator();
        }

        return this.innerIterator.next();
    }

    public final void removeCurrent() {
        this.innerIterator.remove();
        this.currentCollection.getClass();
        if (this.currentCollection.isEmpty()) {
            this.outerIterator.remove();
        }

        this.owner.totalSize--;
    }

    @Override
    public final boolean hasNext() {
        return hasMore();
    }

    @Override
    public final Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        removeCurrent();
    }
}
