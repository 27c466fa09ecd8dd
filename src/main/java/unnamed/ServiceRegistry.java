package unnamed;

/** Hands a new news session to the feedback and request trackers, which read it for their uploads. */
public final class ServiceRegistry implements Scheduler.Observer {
    @Override
    public void onConfigChanged(AppConfig config) {
        AppServices.getScheduler().adSession = config;
        AppServices.getTracker().session = config;
    }
}
