/*
 * Stateless FlagTest singleton that reports a flag as set whenever LauncherUtils.flagsFor gives a
 * nonzero value.
 */
package unnamed;

public final class FlagPredicate implements FlagTest {
    public static final FlagPredicate INSTANCE = new FlagPredicate();

    @Override
    public final boolean isFlagSet(int n) {
        return LauncherUtils.flagsFor(n) != 0;
    }
}
