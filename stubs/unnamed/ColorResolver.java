// Stand-in for androidx ContextCompat.getColor: a colour resource in the context's theme.
package unnamed;

import android.content.Context;

public final class ColorResolver {
    private ColorResolver() {
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
