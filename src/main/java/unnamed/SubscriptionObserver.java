package unnamed;

/** Told of each new subscription. */
public interface SubscriptionObserver {
    void onSubscribe(SubscriptionEvent subscription);
}
