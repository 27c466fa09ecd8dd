// Stand-in for androidx.core ContextCompat.getColor: a color resource in the context's theme.
package unnamed;

import android.content.Context;

public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
