// Stand-in for androidx.work's WorkSpec: one request's worker, timing, backoff, state and last result.
package unnamed;

public final class WorkSpec {
    public static final String TAG = "WorkSpec";
    public static final long MAX_BACKOFF_MILLIS = 18000000L;

    public enum State {
        /**
         * No BLOCKED state in this stub, unlike WorkInfo.State, which marks work waiting on
         * unfinished prerequisites.
         */
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }

    public final String id;
    public final String workerClassName;
    public volatile State state = State.ENQUEUED;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public WorkConstraints constraints = WorkConstraints.NONE;
    public BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
    public long backoffDelayMillis = 30000L;
    public volatile int runAttemptCount;
    public volatile ResultBase result;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public boolean isPeriodic() {
        return intervalDuration != 0L;
    }

    /** The wait before the given retry (1 = first retry): doubled or multiplied, at most 5 h. */
    public long backoffDelay(int attempt) {
        long delay = backoffPolicy == BackoffPolicy.LINEAR
                ? backoffDelayMillis * attempt
                : (long) (backoffDelayMillis * Math.pow(2, attempt - 1));
        return Math.min(MAX_BACKOFF_MILLIS, delay);
    }

    @Override
    public String toString() {
        return "{WorkSpec: " + id + " " + workerClassName + " " + state + "}";
    }
}
