package unnamed;

/** Text helpers. */
public final class TextHelper {
    private TextHelper() {
    }

    /** The text trimmed; null when it is null or blank. */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
