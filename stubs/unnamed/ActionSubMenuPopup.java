// Stand-in for appcompat's ActionMenuPresenter.OverflowPopup/ActionButtonSubmenu: a presenter's popup (overflow list or submenu).
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.SubMenuBuilder;

import java.util.List;

public class ActionSubMenuPopup extends MenuPopupHelper {
    public final ActionMenuPresenter presenter;

    public ActionSubMenuPopup(ActionMenuPresenter presenter, Context context, MenuBuilder menu, View anchor) {
        super(context, menu, anchor);
        this.presenter = presenter;
    }

    /** A submenu lists all its items; the overflow popup lists the items that are not actions. */
    @Override
    public List<MenuItemImpl> popupItems() {
        if (menu instanceof SubMenuBuilder) {
            return menu.getVisibleItems();
        }
        menu.flagActionItems();
        return menu.nonActionItems;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (presenter.actionSubmenuPopup == this) {
            presenter.actionSubmenuPopup = null;
        }
        if (presenter.overflowPopup == this) {
            presenter.overflowPopup = null;
        }
        if (presenter.callback != null) {
            presenter.callback.onCloseMenu(menu, false);
        }
    }
}
