/*
 * Wraps a collection so items can be removed, copied, cleared and appended in batches. When built
 * from an EventQueue it works on that queue's own events collection, and appending then flushes
 * the queue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The live items of one stored list: an EventQueue's events or a set of strings. */
public final class ItemList {
    public final Collection<Object> items;
    public final EventQueue queue;

    public ItemList(EventQueue queue) {
        this.queue = queue;
        this.items = queue.events;
    }

    @SuppressWarnings("unchecked")
    public ItemList(Collection<?> items) {
        this.queue = null;
        this.items = (Collection<Object>) items;
    }

    /**
     * Collection.remove drops one matching occurrence for each listed item.
     */
    public final void removeItems(List<?> list) {
        for (Object item : list) {
            items.remove(item);
        }
    }

    /**
     * A snapshot copy, untouched by later changes to the items.
     */
    public final ArrayList<Object> toArray() {
        return new ArrayList<>(items);
    }

    public final void clear() {
        items.clear();
    }

    public final void appendAll(Collection<?> list) {
        items.addAll(list);
        if (queue != null) {
            queue.flush();
        }
    }
}
