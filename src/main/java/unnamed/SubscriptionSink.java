package unnamed;

/** Takes the subscriptions an observer passes on. */
public interface SubscriptionSink {
    void accept(SubscriptionEvent subscription);
}
