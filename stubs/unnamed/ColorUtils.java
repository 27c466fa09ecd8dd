// Stand-in for androidx.core ContextCompat: the permission check and colour lookup, handed on to the served class.
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorUtils {

    /** The colour used where none was set (unused by its readers). */
    public static int defaultColor;

    private ColorUtils() {
    }

    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
