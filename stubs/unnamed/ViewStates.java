// Stand-in for androidx ViewCompat.isLaidOut: whether the view has been through a layout since it
// was last attached.
package unnamed;

import android.view.View;

public final class ViewStates {
    private ViewStates() {
    }

    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }
}
