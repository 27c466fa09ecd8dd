package unnamed;

/**
 * Runnable that holds a target, a name and two timestamps, and on run picks one call by its kind.
 * Kinds 0 and 1 both report the two times and the name to an ad message. Kind 2 posts event 1008
 * to a collector reached through the target. Any other kind posts event 1016 carrying the
 * collector's current time and the name.
 */
public final class DeferredCallRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String name;
    public final long firstTime;
    public final long secondTime;

    public DeferredCallRunnable(Object target, String name, long firstTime, long secondTime, int kind) {
        this.kind = kind;
        this.target = target;
        this.name = name;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AdMessage) target).report(this.firstTime, this.secondTime, this.name);
                return;
            case 1:
                ((AdMessage) target).report(this.firstTime, this.secondTime, this.name);
                return;
            case 2:
                // Kind 2 uses neither the name nor the timestamps.
                gz4 listener = (gz4) ((se3) target).c;
                int sdkLevel = mb4.a;
                p15 collector = listener.a.p;
                collector.B(collector.G(), 1008, new v8());
                return;
            default:
                ba5 source = (ba5) ((q84) target).c;
                int platformLevel = mb4.a;
                p15 events = ((gz4) source).a.p;
                // The same time value is passed both as the event time and inside the payload.
                u05 time = events.G();
                events.B(time, 1016, new qw3(time, this.name));
                return;
        }
    }
}
