// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo: one menu shown in the cascade.
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ShownMenu {
    public final MenuBuilder menu;

    public ShownMenu(MenuBuilder menu) {
        this.menu = menu;
    }
}
