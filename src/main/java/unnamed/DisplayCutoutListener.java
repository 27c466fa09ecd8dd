/*
 * Records the display cutout geometry in AppSettings the first time insets arrive. It then sets
 * the activity window's cutout mode to 2 and passes the insets on to the view's default handling.
 * The cached value is read under the settings lock after ensureLoaded. Once the value is non-null,
 * later calls skip the recomputation.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Locale;

public final class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public DisplayCutoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        AppSettings appSettings = AdSession2.instance.stateHolder.getSettings();

        appSettings.ensureLoaded();
        String cutout;
        synchronized (appSettings.lock) {
            cutout = appSettings.displayCutout;
        }
        // A stored empty string also counts as known, so a window without a cutout is inspected
        // only once.
        if (cutout == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            NetworkStateHolder g = AdSession2.instance.stateHolder;
            if (displayCutout != null) {
                AppSettings c = g.getSettings();
                StringBuilder builder = new StringBuilder();
                for (Rect rect : displayCutout.getBoundingRects()) {
                    // Each rect becomes left,top,right,bottom, and rects are joined with "|".
                    // Example: two rects give "0,0,100,80|980,0,1080,80".
                    String format = String.format(Locale.US, "%d,%d,%d,%d", Integer.valueOf(rect.left), Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom));
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append("|");
                    }
                    builder.append(format);
                }
                c.setDisplayCutout(builder.toString());
            } else {
                g.getSettings().setDisplayCutout("");
            }
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The attributes are written back only when the mode differs, so repeated insets passes do
        // not call setAttributes each time.
        if (2 != attributes.layoutInDisplayCutoutMode) {
            LayoutParamsHelper.setCutoutMode(attributes, 2);
            window.setAttributes(attributes);
        }
        // Hands the insets to the view's own handling and returns its result unchanged.
        return view.onApplyWindowInsets(windowInsets);
    }
}
