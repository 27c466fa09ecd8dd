package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The one handler of the main thread: posting to it, at once or after a delay, cancelling what
 * was posted, and telling whether the caller runs on the main thread.
 */
public final class MainThread2 {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread2() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** Posts from any thread; a runnable posted from a dead looper's thread is still accepted. */
    public static void postSafely(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs at once on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /** Runs on the shared background pool. */
    public static void postBackground(Runnable runnable) {
        AppServices.backgroundExecutor.execute(runnable);
    }

    /** Runs the callable on the main thread and waits for its result. */
    public static Object call(Callable<?> callable) throws Exception {
        if (isMainThread()) {
            return callable.call();
        }
        FutureTask<Object> task = new FutureTask<>((Callable<Object>) callable);
        handler.post(task);
        return task.get();
    }

    public static Object callOnMainThread(Callable<?> callable) throws Exception {
        return call(callable);
    }
}
