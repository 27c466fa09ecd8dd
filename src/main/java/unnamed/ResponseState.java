/*
 * Tracks one response for its listener: a running count, completion and failure flags, an error
 * code and a pending number.
 */
package unnamed;

public final class ResponseState {

    public ResponseListener listener;
    public int count;
    public boolean closed;
    public boolean complete;
    public boolean failed;
    public int errorCode;
    public int pending;

    public ResponseState(final ResponseListener listener) {
        this.listener = listener;
    }

    public final void addCount(final int add) {
        // Example: with complete false, add 1 gives 0 | 1 = 1 and sets it; add 2 gives 2, which
        // leaves it false.
        complete = 1 == ((complete ? 1 : 0) | add);
        count += add;
    }

    public final void markFailed(final int errorCode) {
        // After a failure whose code is not 4, a later call only checks that its own code is 4 and
        // changes nothing.
        if (failed && this.errorCode != 4) {
            Checks.checkArgument(errorCode == 4);
            return;
        }
        complete = true;
        failed = true;
        this.errorCode = errorCode;
    }
}
