package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the ranked requests that are running, each with what it was started for, and the sources
 * that results came from. Requests are held weakly, so a dropped request leaves on its own.
 */
public class RequestTracker {
    public final WeakHashMap<RankedRequest, RequestContext> activeRequests = new WeakHashMap<>();
    public final Set<String> sources = new HashSet<>();

    /**
     * Called when a request ends, whichever way.
     */
    public void release(RankedRequest request) {
        activeRequests.remove(request);
    }
}
