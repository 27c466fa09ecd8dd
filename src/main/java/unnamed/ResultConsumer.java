/*
 * Turns a Result into a status update: every kind takes the same path, calling the listener's
 * onStatusChanged with result.isEnabled() and whether result.code equals 4. An input that is not a
 * Result throws ClassCastException.
 */
package unnamed;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final StatusListener listener;

    public ResultConsumer(StatusListener statusListener, int i) {
        this.kind = i;
        this.listener = statusListener;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        StatusListener statusListener = this.listener;
        switch (i) {
            case 0: {
                Result result = (Result) obj;
                statusListener.onStatusChanged(result.isEnabled(), result.code == 4);
                return;
            }
            default: {
                Result result = (Result) obj;
                statusListener.onStatusChanged(result.isEnabled(), result.code == 4);
                return;
            }
        }
    }
}
