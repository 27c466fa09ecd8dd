// Stand-in for appcompat's MenuBuilder.Callback: item clicks and mode changes of a menu.
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemClicked(MenuBuilder menu, MenuItem item);

    void dismissPopups(MenuBuilder menu);
}
