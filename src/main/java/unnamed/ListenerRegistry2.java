/*
 * Pairs a RegistrySettings with an initially empty ConcurrentHashMap of entries, which allows
 * concurrent access without outside locking.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ListenerRegistry2 {
    public final ConcurrentHashMap entries;
    public final RegistrySettings settings;

    public ListenerRegistry2(RegistrySettings settings) {
        entries = new ConcurrentHashMap();
        this.settings = settings;
    }
}
