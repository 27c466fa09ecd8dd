/*
 * ActionBase implementation whose three overrides switch on mode. Mode 0 treats view as an
 * OverflowMenuButton and drives its presenter's overflow menu; any other mode treats view as a
 * SpinnerView and payload as its ShowablePopup. The constructor passes its second view to the
 * superclass, so view and the superclass's view can differ.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;

public final class ClickAction extends ActionBase {

    public final View view;
    public final int mode;
    public final Object payload;

    public ClickAction(View view2, View view3, Object obj, int i) {
        super(view3);
        this.mode = i;
        this.view = view2;
        this.payload = obj;
    }

    @Override
    public final ShowablePopup getPopup() {
        switch (mode) {
            case 0:
                MenuPopupHelper menuPopupHelper = ((OverflowMenuButton) view).presenter.overflowPopup;
                // A missing overflow popup yields null instead of a NullPointerException.
                if (menuPopupHelper == null) return null;
                return menuPopupHelper.getPopup();
            default:
                return (ShowablePopup) payload;
        }
    }

    @Override
    public final boolean performClick() {
        switch (mode) {
            case 0:
                ((OverflowMenuButton) view).presenter.showOverflowMenu();
                return true;
            default:
                SpinnerView spinnerView = (SpinnerView) view;
                // The spinner popup is shown only while its internal popup is hidden, so a
                // repeated click does not show it again; it is sized from the spinner's content
                // width and height.
                if (!spinnerView.getInternalPopup().isShowing()) {
                    spinnerView.popup.show(ContentSizes.getWidth(spinnerView), ContentSizes.getHeight(spinnerView));
                }
                return true;
        }
    }

    @Override
    public final boolean expandOrCollapse() {
        switch (mode) {
            case 0:
                ActionMenuPresenter actionMenuPresenter = ((OverflowMenuButton) view).presenter;
                // While postedOpenRunnable is set, false is returned and hideOverflowMenu is not
                // called.
                if (actionMenuPresenter.postedOpenRunnable != null) {
                    return false;
                }
                actionMenuPresenter.hideOverflowMenu();
                return true;
            default:
                // Other modes defer to ActionBase but always report true.
                super.expandOrCollapse();
                return true;
        }
    }
}
