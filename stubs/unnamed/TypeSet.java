// Stand-in for Google IMA's set of supported creative types: a plain HashSet.
package unnamed;

import java.util.HashSet;

public class TypeSet extends HashSet<Object> {
    public TypeSet(int initialCapacity) {
        super(Math.max(initialCapacity, 1));
    }
}
