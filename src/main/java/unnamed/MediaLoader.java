/*
 * Holds loader state: the job being loaded, the last IOException and a single-thread executor
 * whose thread is named for progressive media loading.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaLoader {
    /**
     * The two shared retry actions differ only in their first argument.
     */
    public static final LoadRetryAction defaultRetryPolicy = new LoadRetryAction(2,
            -9223372036854775807L, 0);
    public static final LoadRetryAction neverRetryPolicy = new LoadRetryAction(3,
            -9223372036854775807L, 0);
    public LoadJob loadable;
    public final ExecutorService executor;
    public IOException pendingIoException;
    
    public MediaLoader() {
        super();
        int utilValue = Util.sdkInt;
        this.executor = Executors.newSingleThreadExecutor(
                new NamedThreadFactory("ExoPlayer:Loader:ProgressiveMediaPeriod"));
    }
}
