package unnamed;

/**
 * The app's string helpers. LabelProto's builder is picked by a null of this type.
 */
public final class StringUtils {
    private StringUtils() {
    }
}
