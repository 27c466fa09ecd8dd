package unnamed;

/** Whether the main screen exists (set from its create to its destroy). */
public final class ForegroundFlag {
    public static volatile boolean active;

    private ForegroundFlag() {
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
