// Stand-in for androidx.core's view compat reads used when a spinner popup opens (text direction, alignment).
package unnamed;

import android.view.View;

public final class ContentSizes {
    private ContentSizes() {
    }

    public static int getWidth(View view) {
        return view.getTextDirection();
    }

    public static int getHeight(View view) {
        return view.getTextAlignment();
    }
}
