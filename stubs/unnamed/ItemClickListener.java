// Stand-in for appcompat's ActionMenuView.OnMenuItemClickListener.
package unnamed;

import android.view.MenuItem;

public interface ItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
