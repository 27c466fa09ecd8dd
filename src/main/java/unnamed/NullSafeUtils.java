/*
 * Static helpers that each reject a null argument through getClass, which throws
 * NullPointerException, and then return null, zero or nothing.
 */
package unnamed;

import java.util.List;

public abstract class NullSafeUtils {

    public static void requireNonNull(NullSafeUtils utils) {
        utils.getClass();
    }

    public static List nullList(NullSafeUtils utils) {
        utils.getClass();
        return null;
    }

    public static long zeroValue(NullSafeUtils utils) {
        utils.getClass();
        return 0;
    }

    public static ShuffleStrategy nullValue(NullSafeUtils utils) {
        utils.getClass();
        return null;
    }
}
