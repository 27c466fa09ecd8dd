// Stand-in for appcompat's ActionMenuPresenter.OpenOverflowRunnable: opens the overflow popup once its anchor is laid out.
package unnamed;

public class OpenOverflowRunnable implements Runnable {
    public final ActionMenuPresenter presenter;
    public final int kind;
    public final ActionSubMenuPopup popup;

    public OpenOverflowRunnable(ActionMenuPresenter presenter, int kind, ActionSubMenuPopup popup) {
        this.presenter = presenter;
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void run() {
        // Unlike appcompat, the menu's changeMenuMode is not called first.
        if (popup.anchorView != null && popup.anchorView.getWindowToken() != null && !popup.isShowing()) {
            popup.showPopup(0, 0, false, false);
            presenter.overflowPopup = popup;
        }
        presenter.postedOpenRunnable = null;
    }
}
