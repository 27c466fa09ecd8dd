package unnamed;

/** Sends the queued feedback events when the connection comes back. */
public final class NetworkChangeCallback implements ResultCallback3 {
    public final FeedbackTracker tracker;

    public NetworkChangeCallback(FeedbackTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResult(NetworkState state) {
        if (state.isConnected2() && !tracker.eventQueue.events.isEmpty()) {
            tracker.eventsSender.send(true);
        }
    }
}
