/*
 * Keeps static shared state for request references. unregister walks the list and, for each entry
 * whose request is the given one by identity, clears the request field and removes the entry
 * through the iterator.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class WeakReferenceRegistry {
    public static final ReferenceQueue queue = new ReferenceQueue();
    public static final ArrayList<RequestReference> references = new ArrayList();
    public static final DeferredTaskRunnable cache = new DeferredTaskRunnable(3);

    public static void unregister(RankedRequest request) {
        ArrayList<RequestReference> references = WeakReferenceRegistry.references;
        if (!references.isEmpty()) {
            Iterator<RequestReference> it = references.iterator();
            while (it.hasNext()) {
                RequestReference ref = it.next();
                if (ref.request == request) {
                    ref.request = null;
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list during the loop would throw.
                    it.remove();
                }
            }
        }
    }
}
