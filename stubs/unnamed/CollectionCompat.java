// Stand-in for a Kotlin collections helper: a read-only copy of a set, in order.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionCompat {
    private CollectionCompat() {
    }

    public static Set<Object> toSet(LinkedHashSet<?> set) {
        return Collections.unmodifiableSet(new LinkedHashSet<Object>(set));
    }
}
