package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * View helpers.
 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** The nearest view above the given one that is a LayoutDirectionClient, or null. */
    public static LayoutDirectionClient findLayoutDirectionClientParent(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof LayoutDirectionClient) {
                return (LayoutDirectionClient) parent;
            }
        }
        return null;
    }
}
