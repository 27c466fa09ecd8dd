/*
 * Holds BatchState slots keyed by int in a SparseArray, creating each one the first time its index
 * is asked for, plus a counter starting at zero and a set that compares members by reference.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class IndexedSlotPool {

    public final SparseArray slots;
    public int counter;
    public final Set identitySet;

    public IndexedSlotPool()
    {
        this.slots = new SparseArray();
        this.counter = 0;
        // Backed by IdentityHashMap, so two equal but distinct objects are kept as separate
        // members.
        this.identitySet = Collections.newSetFromMap(new IdentityHashMap());
        return;
    }

    /**
     * Repeated calls with the same index return the same BatchState, for example index 5 twice
     * yields one instance stored once.
     */
    public final BatchState getOrCreateSlot(int index)
    {
        BatchState slot = ((BatchState) this.slots.get(index));
        if (slot == null) {
            slot = new BatchState();
            this.slots.put(index, slot);
        }
        return slot;
    }
}
