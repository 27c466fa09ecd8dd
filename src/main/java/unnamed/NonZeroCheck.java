package unnamed;

/**
 * Shared flag test that accepts a value when IoUtils.forNumber maps it to anything other than
 * zero.
 */
public final class NonZeroCheck implements FlagTest {
    public static final NonZeroCheck INSTANCE = new NonZeroCheck();

    @Override
    public final boolean accepts(int value) {
        if (IoUtils.forNumber(value) != 0) {
            return true;
        }
        return false;
    }
}
