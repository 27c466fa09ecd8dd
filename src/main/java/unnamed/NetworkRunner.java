package unnamed;

import java.util.concurrent.Callable;

/** Runs a blocking job (a network fetch) on the background pool and hands its result to the main thread. */
public final class NetworkRunner {
    private NetworkRunner() {
    }

    /** The callback gets the job's result, or null when the job threw. */
    public static void execute(Callable task, ObjectConsumer callback) {
        AppServices.backgroundExecutor.execute(() -> {
            Object result;
            try {
                result = task.call();
            } catch (Exception e) {
                result = null;
            }
            Object value = result;
            MainThread2.post(() -> callback.accept(value));
        });
    }

    public static void execute(ValueSupplier supplier, ObjectConsumer callback) {
        execute((Callable<Object>) supplier::get, callback);
    }
}
