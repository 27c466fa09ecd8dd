package unnamed;

/**
 * Drives the loading of one ad; pendingRequest is the request in flight, null when none is.
 */
public class AdController {
    public PendingRequest pendingRequest;
}
