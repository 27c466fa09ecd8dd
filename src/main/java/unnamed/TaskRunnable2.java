package unnamed;

/**
 * Runnable that performs one of two deferred updates, selected by kind. Kind 0 passes values taken
 * from its three arguments to a view updater. Any other kind marks the entry as handled, builds a
 * list from its elements and stores a copy in the tracker. When that list is non-empty, it also
 * records the list's first item and the given current value, then refreshes the tracker from the
 * source.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                tr1 dispatcher = (tr1) first;
                ((ViewUpdater) second).update(((sr1) third).b, dispatcher.b, (g62) dispatcher.c);
                return;
            default:
                j02 owner = (j02) first;
                fx1 entry = (fx1) second;
                g62 current = (g62) third;
                h12 holder = (h12) owner.i;
                // Set before the null checks below, so the entry stays marked even if one of them
                // throws.
                entry.a = true;
                Object[] elements = (Object[]) entry.c;
                ox1 items = ContentInfo2.listOf(entry.b, elements);
                cz1 source = holder.e;
                // The getClass() calls act as null checks and throw before any tracker field
                // changes.
                source.getClass();
                g12 tracker = holder.d;
                tracker.getClass();
                tracker.b = ContentInfo2.copyOf(items);
                // An empty list leaves the previous first item and current value in place.
                if (!items.isEmpty()) {
                    tracker.e = (g62) items.get(0);
                    current.getClass();
                    tracker.f = current;
                }
                // Computed only while still null, so later runs reuse the first result.
                if (tracker.d == null) {
                    tracker.d = g12.a(source, tracker.b, tracker.e, tracker.a);
                }
                tracker.c(source.k());
                return;
        }
    }
}
