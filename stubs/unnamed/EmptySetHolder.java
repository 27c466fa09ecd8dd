// Stand-in for Kotlin's EmptySet holder: the shared empty set.
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetHolder {
    public static final Set<Object> instance = Collections.emptySet();

    private EmptySetHolder() {
    }
}
