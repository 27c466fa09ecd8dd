package unnamed;

/**
 * Kind 0, posted by a new FeedbackTracker: follows the news session (also when none was active at
 * start) and the connection, and arms the event sender.
 */
public final class StartupTask implements Runnable {
    public final int kind;
    public final FeedbackTracker tracker;

    public StartupTask(int kind, FeedbackTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        if (!ServiceLocator2.started) {
            ServiceLocator2.started = true;
            ServiceLocator2.initialize();
        }
        if (tracker.adSession == null) {
            tracker.adSession = Scheduler.getAppConfig();
        }
        AppServices.getAccount().addListener(tracker.networkCallback);
        tracker.eventsSender.send(false);
    }
}
