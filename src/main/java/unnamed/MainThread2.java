package unnamed;

import android.os.Handler;
import android.os.Looper;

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
}
