package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Supplier whose get either builds a signal strength callback for a tracker (kind 0) or, for any
 * other kind, runs the payload as a Runnable and returns null.
 */
public final class DeferredTaskSupplier implements ValueSupplier2 {
    public final int kind;
    public final Object payload;

    public DeferredTaskSupplier(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                return new SignalStrengthCallback((SignalStrengthTracker) payload);
            default:
                Runnable runnable = (Runnable) payload;
                // Reading the shared executor makes sure its holder is initialised.
                ExecutorService executorService = TaskExecutors.executorService;
                // Runs synchronously on the calling thread; the executor is only read, never given
                // the task.
                runnable.run();
                return null;
        }
    }
}
