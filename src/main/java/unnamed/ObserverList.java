package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Observers in the order they were added, each at most once. An iterator walks the observers
 * present when it was made, so observers may be added or removed while it runs.
 */
public final class ObserverList implements Iterable<Object> {
    private final ArrayList<Object> observers = new ArrayList<>();

    /** Adds the observer unless it is null or already present; returns whether it was added. */
    public boolean add(Object observer) {
        if (observer == null || observers.contains(observer)) {
            return false;
        }
        return observers.add(observer);
    }

    public boolean remove(Object observer) {
        return observers.remove(observer);
    }

    @Override
    public Iterator<Object> iterator() {
        return new ObserverIterator(observers.toArray());
    }
}
