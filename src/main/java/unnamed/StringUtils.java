package unnamed;

/**
 * The app's string helpers. LabelProto's builder is picked by a null of this type.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Joins the two texts; a null one reads as "null", as with +.
     */
    /** The builder's text followed by two more parts. */
    public static String concat(StringBuilder builder, String middle, String end) {
        builder.append(middle);
        builder.append(end);
        return builder.toString();
    }

    /** The text with its outer white space trimmed, or null when nothing is left. */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, int second) {
        return first + second;
    }

    /** Same as concat: the message text followed by the value. */
    public static String join(String first, String second) {
        return first + second;
    }
}
