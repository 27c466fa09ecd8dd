package unnamed;

/** The unsent events of one news account (its device id and feed host). */
public final class TrackedEvent {
    public final String name;
    public final String feedHost;
    public final EventBuffer buffer = new EventBuffer();

    public TrackedEvent(String name, String feedHost) {
        this.name = name;
        this.feedHost = feedHost;
    }
}
