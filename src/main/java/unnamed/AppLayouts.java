package unnamed;

/** The app layout states (numbered from 1) by ordinal: 1 legacy, 2 phone, 3 tablet. */
public final class AppLayouts {
    private static final int[] VALUES = {1, 2, 3};

    private AppLayouts() {
    }

    public static int[] all() {
        return VALUES.clone();
    }
}
