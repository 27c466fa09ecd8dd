package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** The main thread as an Executor (ContextCompat.getMainExecutor). */
public final class MainExecutors {
    private MainExecutors() {
    }

    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
