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
    public static String concat(String first, String second) {
        return first + second;
    }
}
