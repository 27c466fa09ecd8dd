/*
 * Holds the constant NONE, set to 0 in a static initializer that also reads
 * FlagDefaults.defaultValue.
 */
package unnamed;

public abstract class Flags {
    public static final int NONE;

    static {
        NONE = 0;
        int defaults = FlagDefaults.defaultValue;
    }
}
