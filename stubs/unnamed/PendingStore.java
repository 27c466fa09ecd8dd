// Stand-in for FCM's RequestDeduplicator: token requests in flight, by key.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PendingStore {
    public final Map<String, Object> pending = new HashMap<>();
}
