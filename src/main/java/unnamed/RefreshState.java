package unnamed;

/** The refresh button of an article notification: hidden, shown, spinning or failed. */
public enum RefreshState {
    HIDE(0),
    SHOW(1),
    REFRESHING(2),
    FAILED(3);

    public final int value;

    RefreshState(int value) {
        this.value = value;
    }
}
