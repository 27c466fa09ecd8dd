package unnamed;

/** The text size states (numbered from 1) by ordinal: 1 small, 2 medium, 3 large. */
public final class ObmlTextSizes {
    private static final int[] VALUES = {1, 2, 3};

    private ObmlTextSizes() {
    }

    public static int[] all() {
        return VALUES.clone();
    }
}
