package unnamed;

/** Waits for a news session, then runs the retry once with it. */
public final class RetryRunnable implements Scheduler.Observer {
    public final PushRetryTask task;
    public final Scheduler scheduler;

    public RetryRunnable(PushRetryTask task, Scheduler scheduler) {
        this.task = task;
        this.scheduler = scheduler;
    }

    @Override
    public void onConfigChanged(AppConfig config) {
        if (config != null) {
            scheduler.removeObserver(this);
            task.execute(config);
        }
    }
}
