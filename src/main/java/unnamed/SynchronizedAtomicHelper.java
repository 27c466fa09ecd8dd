/*
 * Makes each update to a Node's listeners, waiters and value atomic by holding the node's monitor.
 * The compare-and-set methods compare by reference and write only on a match. The getAndClear
 * methods swap in the EMPTY sentinel and return what was there before. setNext and setThread are
 * plain field writes that take no lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends AtomicHelper {
    public SynchronizedAtomicHelper() {
        super(null);
    }

    @Override // unnamed.AtomicHelper
    public final Listener2 getAndClearListeners(Node node) {
        Listener2 listeners;
        synchronized (node) {
            listeners = node.listeners;
            // The write is skipped when the field already holds EMPTY, so a repeated call returns
            // EMPTY and changes nothing.
            if (listeners != Listener2.EMPTY) {
                node.listeners = Listener2.EMPTY;
            }
        }
        return listeners;
    }

    @Override // unnamed.AtomicHelper
    public final Waiter getAndClearWaiters(Node node) {
        Waiter waiter;
        synchronized (node) {
            waiter = node.waiters;
            if (waiter != Waiter.EMPTY) {
                node.waiters = Waiter.EMPTY;
            }
        }
        return waiter;
    }

    @Override // unnamed.AtomicHelper
    public final boolean casListeners(Node node, Listener2 expected, Listener2 update) {
        synchronized (node) {
            // This is a reference comparison, not equals: the update lands only if the field still
            // holds the exact expected object.
            if (node.listeners != expected) {
                return false;
            }
            node.listeners = update;
            return true;
        }
    }

    @Override // unnamed.AtomicHelper
    public final boolean casValue(Node node, Object expected, Object update) {
        synchronized (node) {
            // The value swap follows the same rule, so two threads racing with the same expected
            // object see exactly one success.
            if (node.value != expected) {
                return false;
            }
            node.value = update;
            return true;
        }
    }

    @Override // unnamed.AtomicHelper
    public final boolean casWaiters(Node node, Waiter expected, Waiter update) {
        synchronized (node) {
            if (node.waiters != expected) {
                return false;
            }
            node.waiters = update;
            return true;
        }
    }

    @Override // unnamed.AtomicHelper
    public final void setNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override // unnamed.AtomicHelper
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
