/*
 * Holds the single shared SentinelState instance, created when the class loads.
 */
package unnamed;

public final class SentinelState extends BaseSingleton {
    public static final SentinelState INSTANCE = new SentinelState();
}
