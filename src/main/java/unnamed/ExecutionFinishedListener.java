/*
 * Waits for a completion notification about one expected lp1 value. A matching notification is
 * forwarded to the kx0 listener, sets the finished flag and releases a one-shot latch. A
 * notification for any other value is only logged.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class ExecutionFinishedListener implements yy {
    public static final String TAG = ui0.f("WorkSpecExecutionListener");
    public final lp1 expectedWorkSpec;
    public final kx0 listener;
    public final CountDownLatch latch;
    public boolean finished;

    public ExecutionFinishedListener(lp1 expected, kx0 listener) {
        expectedWorkSpec = expected;
        this.listener = listener;
        // With a count of 1, the first matching notification opens the latch. Later matches count
        // down from zero, which has no effect, but they still overwrite finished.
        latch = new CountDownLatch(1);
        finished = false;
    }

    @Override
    public final void e(lp1 workSpec, boolean newFinished) {
        if (!expectedWorkSpec.equals(workSpec)) {
            ui0.d().g(TAG, "Notified for " + workSpec + ", but was looking " + "for " + expectedWorkSpec);
        } else {
            listener.g(workSpec);
            finished = newFinished;
            latch.countDown();
        }
    }
}
