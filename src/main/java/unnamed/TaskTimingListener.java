/*
 * Times tasks by storing an elapsedRealtime start per SignalType when one starts. On success or
 * failure it writes the elapsed milliseconds into metrics.values under "task.<name>", with an "s."
 * or "f." prefix. When a TaskSpec is held for the kind, a measurement is also written under
 * "label.<spec label>".
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Set;

/** Records task durations into a metrics map. */
public final class TaskTimingListener implements TaskListener {
  public final MetricsSink metrics;
  public final HashMap<SignalType, Long> startTimes;
  public final HashMap<SignalType, TaskSpec> taskInfos;
  public final AnalyticsSink clock;

  public TaskTimingListener(MetricsSink metrics, Set<TaskSpec> runningTaskInfo, AnalyticsSink clock) {
    this.metrics = metrics;
    this.startTimes = new HashMap<>();
    this.taskInfos = new HashMap<>();
    // Every spec is stored under SignalType.RENDERER, so with several specs only the last one
    // iterated is kept.
    for (TaskSpec taskInfo : runningTaskInfo) {
      taskInfos.put(SignalType.RENDERER, taskInfo);
    }

    this.clock = clock;
  }

  // Reports timing metrics for a given TaskKind.
  public final void recordTaskTime(SignalType kind, boolean isSuccess) {
    // Only record if the start of the spec's task was recorded.
    TaskSpec taskSpec = taskInfos.get(kind);
    // taskInfos must hold kind, as both callers check first; the start time is then looked up by
    // the spec's own kind, which can differ from kind.
    SignalType taskKind = taskSpec.kind;
    if (!startTimes.containsKey(taskKind)) {
      return;
    }

    String prefix = isSuccess ? "s." : "f.";
    // Example: a task started at 1000 ms that succeeds at 1250 ms gives "s.250".
    long timeMs = SystemClock.elapsedRealtime() - startTimes.get(taskKind);
    // The spec's label is used as the timing label.
    metrics.values.put("label." + taskInfos.get(kind).label, prefix + Long.toString(timeMs));
  }

  @Override
  public final void onTaskStarted(SignalType kind, String taskName) {
    startTimes.put(kind, SystemClock.elapsedRealtime());
  }

  @Override
  public final void onTaskSucceeded(SignalType kind, String taskName) {
    if (startTimes.containsKey(kind)) {
      long timeMs = SystemClock.elapsedRealtime() - startTimes.get(kind);
      metrics.values.put("task." + taskName, "s." + Long.toString(timeMs));
    }

    if (taskInfos.containsKey(kind)) {
      recordTaskTime(kind, true);
    }
  }

  @Override
  public final void onTaskFailed(SignalType kind, String taskName, Throwable e) {
    if (startTimes.containsKey(kind)) {
      long timeMs = SystemClock.elapsedRealtime() - startTimes.get(kind);
      metrics.values.put("task." + taskName, "f." + Long.toString(timeMs));
    }

    if (taskInfos.containsKey(kind)) {
      recordTaskTime(kind, false);
    }
  }

  @Override
  public final void onFlushed(String sessionId) {}
}
