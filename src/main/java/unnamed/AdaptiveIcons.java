/*
 * Static helpers that pass straight through to the platform: one layers a background and a
 * foreground drawable into an AdaptiveIconDrawable, the other wraps a bitmap as an adaptive Icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public abstract class AdaptiveIcons {

    public static Drawable createAdaptiveIconDrawable(Drawable background,
                                                              Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
