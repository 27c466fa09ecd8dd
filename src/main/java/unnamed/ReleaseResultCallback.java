/*
 * A shared stateless callback that casts each result to ReleasableResult and releases it.
 */
package unnamed;

public final class ReleaseResultCallback implements ResultCallback2 {
    public static final ReleaseResultCallback INSTANCE = new ReleaseResultCallback();

    @Override
    public void onResult(Object result) {
        ((ReleasableResult) result).release();
    }
}
