package unnamed;

/**
 * A request that starts when it is attached to the listener that hears how it ends.
 */
public interface LoadRequest {
    void attach(RequestListener listener);
}
