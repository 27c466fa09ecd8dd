/*
 * Adds a HashMap index to NodeList's doubly linked list, so findEntry is a hash lookup rather than
 * a walk. putEntry appends new nodes at the end, which keeps insertion order, and removeEntry
 * drops the key from both the list and the index.
 */
package unnamed;

import java.util.HashMap;

public final class LinkedEntryMap extends NodeList {
    public final HashMap entries = new HashMap<>();

    @Override
    public final ListNode findEntry(Object t) {
        return (ListNode) entries.get(t);
    }

    @Override
    public final Object removeEntry(Object k) {
        Object removed = super.removeEntry(k);
        entries.remove(k);
        return removed;
    }

    public final Object putEntry(Object t, Object v) {
        ListNode existing = findEntry(t);
        // An existing key is not overwritten: its current value is returned and the new value is
        // discarded.
        if (existing != null) {
            return existing.value;
        }
        HashMap hashMap = this.entries;
        ListNode node = new ListNode(t, v);
        // The size is counted here, and the node is linked as the new end before the index sees
        // it.
        this.size++;
        if (this.end == null) {
            this.start = node;
            this.end = this.start;
        } else {
            this.end.next = node;
            node.previous = this.end;
            this.end = node;
        }
        // The index must change in step with the list, or findEntry would miss appended nodes.
        hashMap.put(t, node);
        return null;
    }
}
