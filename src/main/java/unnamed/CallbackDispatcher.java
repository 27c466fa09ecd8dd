/*
 * Runnable with two jobs, selected by the constructor that built it. Mode 0 walks a set of
 * listener holders and delivers one event to each holder that is not released, recording the event
 * code first. Mode 1 passes the outcome of one finished input to a result aggregator. A cancelled
 * input cancels the aggregator, a value is collected under resultCode and a failure is recorded.
 * The aggregator is then told that the input is done.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;

public final class CallbackDispatcher implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;
    /**
     * Holds the event code in mode 0 and the number passed to collectValue in mode 1.
     */
    public final int resultCode;

    public CallbackDispatcher(CopyOnWriteArraySet registrations, int event, ListenerEvent annotation) {
        this.mode = 0;
        this.target = registrations;
        this.resultCode = event;
        this.payload = annotation;
    }

    public CallbackDispatcher(ResultAggregator future, PendingResult changes, int reason) {
        this.mode = 1;
        this.target = future;
        this.payload = changes;
        this.resultCode = reason;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int resultCode = this.resultCode;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                // A copy-on-write set iterates over a snapshot, so holders added or removed during
                // delivery do not disturb this loop.
                for (ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerHolder>) target) {
                    if (!listenerHolder.released) {
                        // -1 means there is no code to record, but the listener is still invoked.
                        if (resultCode != -1) {
                            listenerHolder.flags.add(resultCode);
                        }
                        listenerHolder.pendingEvent = true;
                        ((ListenerEvent) payload).invoke(listenerHolder.listener);
                    }
                }
                return;
            default:
                ResultAggregator aggregator = (ResultAggregator) target;
                PendingResult pendingResult = (PendingResult) payload;
                // getClass serves as a null check: a null aggregator throws NullPointerException
                // here, before any state changes.
                aggregator.getClass();
                try {
                    if (pendingResult.isCancelled()) {
                        // inputs is cleared before cancel is called.
                        aggregator.inputs = null;
                        aggregator.cancel(false);
                    }
                    else {
                        try {
                            // The input is already complete when this runs; an ExecutionException
                            // is unwrapped so the aggregator records the underlying cause rather
                            // than the wrapper.
                            aggregator.collectValue(resultCode, FutureHelpers.getDone(pendingResult));
                        }
                        catch (ExecutionException e) {
                            aggregator.setFailure(e.getCause());
                        }
                        catch (Error | RuntimeException e) {
                            aggregator.setFailure(e);
                        }
                    }
                    return;
                }
                finally {
                    // Runs whether the input was cancelled, succeeded or failed, and also if a
                    // step above throws, so the aggregator is always told this input has finished.
                    aggregator.onInputDone(null);
                }
        }
    }
}
