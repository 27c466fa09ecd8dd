package unnamed;

/**
 * A request that has been sent and not answered yet. Cancelling it marks it so that its answer,
 * when it comes, is dropped.
 */
public class PendingRequest {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
