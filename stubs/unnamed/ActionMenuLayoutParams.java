// Stand-in for appcompat's ActionMenuView.LayoutParams: wrap-content params that mark the overflow button.
package unnamed;

import android.widget.LinearLayout;

public class ActionMenuLayoutParams extends LinearLayout.LayoutParams {
    public boolean isOverflowButton;

    public ActionMenuLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
