// Stand-in for androidx.core's MenuHostHelper: the menu providers of a toolbar's host.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHost {
    public final CopyOnWriteArrayList<MenuProviderEntry> providers = new CopyOnWriteArrayList<>();

    /** Whether a provider took the selection; the providers here only rebuild menus, so none does. */
    public boolean handleSelection() {
        return false;
    }
}
