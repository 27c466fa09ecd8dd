package unnamed;

/** String building helpers. */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    /** Appends every part to builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
