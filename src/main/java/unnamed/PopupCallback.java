package unnamed;

/**
 * Holds the given ActionMenuPresenter in a final field.
 */
public final class PopupCallback extends PopupCallbackBase {
    public final ActionMenuPresenter presenter;

    public PopupCallback(ActionMenuPresenter presenter) {
        this.presenter = presenter;
    }
}
