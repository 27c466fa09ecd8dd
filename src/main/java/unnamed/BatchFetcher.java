/*
 * Starts a fetch for each TaskItem in the set and combines all of the pending results into one
 * FluentResult. A task is skipped when its source id appears in a comma-separated exclusion flag.
 * Each fetch gets a FetchTimer listener built from this fetcher, the fetch's start time and the
 * task, and startTimeMs marks when the batch began. The combined result is computed on the
 * executor passed in as taskSource. When tracing is enabled, it is also tracked with the listener
 * and the session.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class BatchFetcher {

    public final Object context;
    public Object executor;
    public Object tasks;
    public Object listener;
    public final Object config;
    public long startTimeMs;
    public int count;

    public BatchFetcher(Context context, TaskSource taskSource, Set<TaskItem> items, ResultListener listener, PayloadHolder config) {
        this.startTimeMs = 0L;
        this.count = 0;
        this.context = context;
        executor = taskSource;
        tasks = items;
        this.listener = listener;
        this.config = config;
    }

    public final FluentResult collectAll(Object extras) {
        TrackingSession session = RemoteCallFactory.createSession((Context) context, 8);
        session.start();
        ArrayList<PendingResult> results = new ArrayList<>(((Set<?>) tasks).size());
        List<String> sourceIds = new ArrayList<>();
        ConfigFlag excludedFlag = AdConstants.excludedSourceIds;
        ConfigRegistry registry = ConfigRegistry.instance;
        // An empty flag leaves the exclusion list empty, so no task is skipped. Otherwise "3,7"
        // becomes ["3","7"], matched against String.valueOf of each source id. Entries are not
        // trimmed, so "3, 7" excludes only 3.
        if (!((String) registry.flags.get(excludedFlag)).isEmpty()) {
            sourceIds = Arrays.asList(((String) registry.flags.get(excludedFlag)).split(","));
        }
        startTimeMs = SystemClock.elapsedRealtime();
        TaskItem task;
        for (Object taskObj : (Set<?>) tasks) {
            task = (TaskItem) taskObj;
            if (sourceIds.contains(String.valueOf(task.getSourceId()))) continue;
            // Read for each task just before its fetch, so that FetchTimer measures that one task.
            long time2 = SystemClock.elapsedRealtime();
            PendingResult pendingResult = task.fetch();
            pendingResult.addListener(new FetchTimer(this, time2, task), ServiceLocator2.executor);
            results.add(pendingResult);
        }
        // The combiner gets the same results list, so it sees exactly the fetches that were
        // started and none of the excluded tasks.
        FluentResult result = SessionUtils.whenAllComplete(results).combine(new ResultCombiner(results, 9, extras), (Executor) executor);
        if (TraceSettings.isEnabled()) {
            SessionUtils.track(result, (ResultListener) listener, session, false);
        }
        return result;
    }
}
