// Stand-in for appcompat's hover runnable of CascadingMenuPopup: closes the menus after the hovered one.
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class HoverRunnable implements Runnable {
    public final ClassMonitor monitor;
    public final ShownMenu nextMenu;
    public final MenuItemImpl item;
    public final MenuBuilder menu;
    public final int kind;

    public HoverRunnable(ClassMonitor monitor, ShownMenu nextMenu, MenuItemImpl item, MenuBuilder menu, int kind) {
        this.monitor = monitor;
        this.nextMenu = nextMenu;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (nextMenu != null) {
            CascadingPopup popup = (CascadingPopup) monitor.target;
            int index = popup.shownMenus.indexOf(nextMenu);
            // The hovered menu stays; the ones opened from it are closed.
            while (index >= 0 && popup.shownMenus.size() > index) {
                popup.shownMenus.remove(popup.shownMenus.size() - 1);
            }
        }
    }
}
