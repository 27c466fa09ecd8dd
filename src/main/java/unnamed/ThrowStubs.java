/*
 * Both methods null-check the argument with Checks.checkNotNull, then throw through throw null, so
 * neither returns normally.
 */
package unnamed;

public final class ThrowStubs
{
    public static void fail(final Object o) {
        Checks.checkNotNull(o);
        throw null;
    }
    
    public static void failAlt(final Object o) {
        Checks.checkNotNull(o);
        throw null;
    }
}
