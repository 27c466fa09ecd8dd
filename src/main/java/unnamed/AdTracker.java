package unnamed;

/** Counts the full-screen ad shows the app asks for. */
public final class AdTracker {
    public static int shows;

    public static void trackShow() {
        shows++;
    }
}
