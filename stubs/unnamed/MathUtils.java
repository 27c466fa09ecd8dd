// Stand-in for Kotlin's RangesKt.coerceIn: a value held within [min, max].
package unnamed;

public final class MathUtils {
    private MathUtils() {
    }

    public static long coerceIn(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum "
                    + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }
}
