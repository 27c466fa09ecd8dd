package unnamed;

/** Hands a new news session to the feedback and request trackers, which read it for their uploads. */
public final class ServiceRegistry implements Scheduler.Observer {
    @Override
    public void onConfigChanged(AppConfig config) {
        FeedbackTracker tracker = AppServices.getScheduler();
        tracker.adSession = config;
        // A tracker made before the first session (a fresh install) is set up as one made with it,
        // so that it sends the session info.
        if (config != null) {
            tracker.initialized = true;
        }
        AppServices.getTracker().session = config;
    }
}
