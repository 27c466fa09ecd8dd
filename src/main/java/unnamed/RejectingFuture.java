/*
 * A FutureBase that accepts values through the inherited set but throws when asked to complete
 * with an exception.
 */
package unnamed;

public final class RejectingFuture extends FutureBase {
    @Override
    public final boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public final boolean setException(Throwable throwable) {
        throw null;
    }
}
