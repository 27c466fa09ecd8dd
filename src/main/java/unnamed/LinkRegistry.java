package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The URI schemes of the app's own deep links. */
public final class LinkRegistry {
    public static final Set<String> schemes = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList("op-lite")));

    private LinkRegistry() {
    }
}
