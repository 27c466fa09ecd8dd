/*
 * Runs one of two actions on a Toolbar, picked by the action code given at construction: code 0
 * calls toolbar.k(), and any other code collapses the expanded action view.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable
{
    public final int action;
    public final Toolbar toolbar;
    
    public ToolbarRunnable(final Toolbar toolbar, final int action) {
        this.action = action;
        this.toolbar = toolbar;
    }
    
    @Override
    public final void run() {
        // The default branch is written first, but 0 still reaches its own case; that case is
        // last, so nothing falls through.
        switch (this.action) {
            default: {
                // Collapse the currently expanded action view, if any
                final ExpandedMenuPresenter presenter = this.toolbar.c0;
                MenuItemImpl actionMenuItem;
                if (presenter == null) {
                    actionMenuItem = null;
                }
                else {
                    actionMenuItem = presenter.currentExpandedItem;
                }
                if (actionMenuItem != null) {
                    actionMenuItem.collapseActionView();
                }
                return;
            }
            case 0: {
                this.toolbar.k();
            }
        }
    }
}
