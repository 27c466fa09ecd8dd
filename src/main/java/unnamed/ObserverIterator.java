/*
 * Iterates a fixed array copy, so adding or removing observers after the iterator is made leaves
 * it unchanged; remove is not supported and throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a snapshot of an ObserverList. */
public final class ObserverIterator implements Iterator<Object> {
    private final Object[] observers;
    private int index;

    public ObserverIterator(Object[] observers) {
        this.observers = observers;
    }

    @Override
    public boolean hasNext() {
        return index < observers.length;
    }

    @Override
    public Object next() {
        if (index >= observers.length) {
            throw new NoSuchElementException();
        }
        return observers[index++];
    }
}
