package unnamed;

/** Keeps the trackers' news session current once a session was seen (initialize() runs once). */
public final class ServiceLocator2 {
    public static final ServiceRegistry registry = new ServiceRegistry();
    public static boolean started;

    private ServiceLocator2() {
    }

    public static void initialize() {
        AppServices.getAnalytics().addObserver(registry);
    }
}
