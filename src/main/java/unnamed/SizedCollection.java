/*
 * Abstract collection whose size is recomputed through computeSize on every call rather than
 * stored.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection extends AbstractCollection implements Collection, HeaderEntries {
    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
