package unnamed;

/**
 * Holds the given a2 presenter in a final field.
 */
public final class PopupCallback extends PopupCallbackBase {
    public final a2 presenter;

    public PopupCallback(a2 presenter) {
        this.presenter = presenter;
    }
}
