/*
 * Builds a StaticLayout that copies a TextView's line spacing multiplier, extra spacing and
 * font-padding flag; also reads a TextView's maximum line count.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class TextLayoutCompat {

    public static StaticLayout createStaticLayout(CharSequence text, Layout.Alignment alignment, int width, TextView view, TextPaint paint) {
        return new StaticLayout(text, paint, width, alignment, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding());
    }

    public static int maxLines(TextView view) {
        return view.getMaxLines();
    }
}
