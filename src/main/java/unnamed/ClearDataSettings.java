package unnamed;

import java.util.HashSet;

/** The clear-browsing-data setting: the kinds of data still waiting to be cleared. */
public final class ClearDataSettings {
    public static final HashSet<String> pendingEntries = new HashSet<>();

    private ClearDataSettings() {
    }
}
