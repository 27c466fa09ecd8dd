package unnamed;

/**
 * String helpers.
 */
public final class AdStringUtils {
    private AdStringUtils() {
    }

    /** The string written count times in a row; "" for a count of 0 or less. */
    public static String repeat(int count, String string) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(string);
        }
        return builder.toString();
    }
}
