package unnamed;

/** The display state of the ad on screen (0 when none is shown). */
public final class AdDisplayState {
    public static int current;

    private AdDisplayState() {
    }
}
