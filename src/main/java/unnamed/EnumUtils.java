package unnamed;

/** Enum helpers. */
public final class EnumUtils {
    private EnumUtils() {
    }

    /** The constant's ordinal, -1 for null. */
    public static int ordinal(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }
}
