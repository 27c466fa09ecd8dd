/*
 * Singleton predicate accepting only 0, 1 and 2; a(3) and a(-1) both return false.
 */
package unnamed;

public final class ThreeStateFilter implements ts4 {
    public static final ThreeStateFilter INSTANCE;
    
    @Override
    public final boolean a(final int value) {
        return value == 0 || value == 1 || value == 2;
    }
    
    static {
        INSTANCE = new ThreeStateFilter();
    }
}
