package unnamed;

/** Where the push popup sits on the screen; PushPopupActivity switches on the ordinal. */
public enum PopupPosition {
    CENTER(0),
    TOP(1),
    BOTTOM(2);

    public final int value;

    PopupPosition(int value) {
        this.value = value;
    }
}
