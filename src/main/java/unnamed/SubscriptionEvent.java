package unnamed;

/** A subscription handed from a source to whoever consumes it. */
public final class SubscriptionEvent {
    public final Object subscription;

    public SubscriptionEvent(Object subscription) {
        this.subscription = subscription;
    }
}
