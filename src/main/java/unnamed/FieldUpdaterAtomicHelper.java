/*
 * Performs the atomic reads and writes an AtomicHelper needs on Node and Waiter fields through
 * caller-supplied AtomicReferenceFieldUpdater instances, one per field. The detach methods swap in
 * a TOMBSTONE sentinel with getAndSet and return the old list head, so a later compare-and-set
 * that expects a real list value fails. The compare-and-set methods pass the matching updater to
 * IoUtils.compareAndSet. Each updater must be built for the class of the object it is given, since
 * an updater throws ClassCastException on any other class.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater listenerUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater listenerUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super(null);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.listenerUpdater = listenerUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final Listener2 detachListeners(Node node) {
        Listener2 didWarn = Listener2.TOMBSTONE;
        // A second detach returns the sentinel itself rather than the earlier list.
        Listener2 listener = (Listener2)this.listenerUpdater.getAndSet(node, didWarn);
        return listener;
    }

    @Override
    public final Waiter detachWaiters(Node node) {
        Waiter innerSection = Waiter.TOMBSTONE;
        Waiter waiter = (Waiter)this.headUpdater.getAndSet(node, innerSection);
        return waiter;
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter next) {
        // lazySet is an ordered write without a full fence, which is enough when a later
        // compare-and-set publishes the waiter.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(Node node, Listener2 expect, Listener2 update) {
        return IoUtils.compareAndSet(this.listenerUpdater, node, expect, update);
    }

    @Override
    public final boolean casValue(Node node, Object expect, Object update) {
        return IoUtils.compareAndSet(this.valueUpdater, node, expect, update);
    }

    @Override
    public final boolean casWaiters(Node node, Waiter expect, Waiter update) {
        return IoUtils.compareAndSet(this.headUpdater, node, expect, update);
    }
}
