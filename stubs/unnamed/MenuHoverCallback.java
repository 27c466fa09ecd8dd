// Stand-in for appcompat's MenuItemHoverListener: hover enter and exit over menu items.
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import android.view.MenuItem;

public interface MenuHoverCallback {
    void removeMenuCallbacks(MenuBuilder menu, MenuItem item);

    void scheduleMenuItem(MenuBuilder menu, MenuItemImpl item);
}
