package unnamed;

/**
 * Where a request hands its outcome: deliver offers the loaded result and returns whether it was
 * taken (a result not taken is released by the request); fail reports an error text.
 */
public interface AdCallback {
    boolean deliver(LoadResult item);

    void fail(String error);

    /** The end of a fill: error is null when it went well. */
    default void onComplete(String error) {
        if (error != null) fail(error);
    }
}
