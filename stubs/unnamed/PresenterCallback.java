// Stand-in for appcompat's MenuPresenter.Callback: told when a presenter's menu closes or opens a submenu.
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface PresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder menu);
}
