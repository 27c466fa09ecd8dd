// Stand-in for emoji2's background metadata load: no emoji font provider here, so the load fails.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundLoadTask implements Runnable {
    public final ClassMonitor loader;
    public final MetadataCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public BackgroundLoadTask(ClassMonitor loader, MetadataCallback callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // Fails without touching loader or kind; emoji2 loads metadata through the loader.
            callback.onFailed(new RuntimeException("EmojiCompat font provider not available on this device"));
        } finally {
            executor.shutdown();
        }
    }
}
