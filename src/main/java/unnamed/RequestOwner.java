package unnamed;

import java.util.Locale;

/**
 * The placement that ranked requests load for: its id, where its requests come from, and the
 * tracker they register with (null when none is kept).
 */
public class RequestOwner {
    public RequestTracker tracker;
    public final String placement;
    public final String origin;

    public RequestOwner(RequestTracker tracker, String placement, String origin) {
        this.tracker = tracker;
        this.placement = placement;
        this.origin = origin;
    }

    /**
     * The error text for a failed request of this placement: for placement "p1" and message "x",
     * "p1: x".
     */
    public String createError(String message) {
        return String.format(Locale.US, "%s: %s", placement, message);
    }
}
