/*
 * Holds the Throwable behind a failure; the constructor's getClass call rejects a null argument
 * with NullPointerException.
 */
package unnamed;

public final class Failure {
    public final Throwable cause;
    public static final Failure FAILURE_EMPTY = new Failure(new PlaceholderThrowable());

    public Failure(Throwable th) {
        th.getClass();
        this.cause = th;
    }
}
