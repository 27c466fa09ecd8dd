// Stand-in for androidx.work WorkerParameters: a run's id, tags, attempt count and background executor.
package androidx.work;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParameters {
    public final UUID id;
    public final Set<String> tags;
    public final int runAttemptCount;
    public final Executor backgroundExecutor;

    public WorkerParameters(UUID id, Set<String> tags, int runAttemptCount,
            Executor backgroundExecutor) {
        this.id = id;
        this.tags = tags;
        this.runAttemptCount = runAttemptCount;
        this.backgroundExecutor = backgroundExecutor;
    }
}
