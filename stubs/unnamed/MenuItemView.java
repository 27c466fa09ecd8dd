// Stand-in for appcompat's MenuView.ItemView: a view that shows one menu item.
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuItemView {
    void initialize(MenuItemImpl item);

    MenuItemImpl getItemData();
}
