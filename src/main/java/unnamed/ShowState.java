package unnamed;

/** When a push may be shown: at any time, or only once the screen is unlocked. */
public enum ShowState {
    ANY(0),
    UNLOCKED(1);

    public final int value;

    ShowState(int value) {
        this.value = value;
    }
}
