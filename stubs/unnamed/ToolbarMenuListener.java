// Stand-in for appcompat's Toolbar menu-click forwarder: the toolbar whose menu was clicked.
package unnamed;

import android.view.MenuItem;

public final class ToolbarMenuListener implements ItemClickListener {
    public final Object toolbar;

    public ToolbarMenuListener(Object toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
