/*
 * Updates views found by id inside one stored container. setLabelText replaces a TextView's text
 * with a bar of block characters broken by spaces and dims its colour by a fixed alpha.
 * setViewVisibility sets the visibility of any child view.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewTextUpdater {

    public final View container;
    public final float disabledAlpha;

    public ViewTextUpdater(@NonNull ViewGroup content, @Nullable Bitmap placeholder, @Nullable
        ColorMatrixColorFilter disabledFilter) {
        container = content;

        // Fixed at 0.38. It is used once as the text alpha for empty text and squared for
        // non-empty text.
        disabledAlpha = 0.38f;
    }

    public final void setLabelText(@IdRes int viewId, @NonNull String text) {
        TextView view = container.findViewById(viewId);

        GlyphChecker checker;
        // Chooses the glyph checker by API level: one for M (23) and later, another for older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checker = new GlyphSupportChecker();
        } else {
            checker = new LegacyGlyphSupportChecker();
        }

        // Falls back to "=" when the full block character cannot be drawn.
        String suffix = checker.hasGlyph("\u2588") ? "\u2588" : "=";

        final StringBuilder builder = new StringBuilder();
        int alpha;
        // Only whether the text is empty matters; the text itself is never shown. With 19 glyphs
        // and spaces at 5, 9 and 15, empty text gives runs of 5, 3, 5 and 3.
        if (text.length() == 0) {
            builder.append(AdStringUtils.repeat(19, suffix));
            builder.setCharAt(5, ' ');
            builder.setCharAt(9, ' ');
            builder.setCharAt(15, ' ');

            // 0.38 × 255 = 96.9, which the cast truncates to 96.
            alpha = (int) (disabledAlpha * 255);
        } else {
            // With 18 glyphs and spaces at 9 and 12, non-empty text gives runs of 9, 2 and 5.
            builder.append(AdStringUtils.repeat(18, suffix));
            builder.setCharAt(9, ' ');
            builder.setCharAt(12, ' ');

            // 255 × 0.38 × 0.38 = 36.82, which truncates to 36, so non-empty text is dimmer than
            // empty text.
            alpha = (int) (255.0F * disabledAlpha * disabledAlpha);
        }

        view.setText(builder.toString());

        ColorStateList colors = view.getTextColors();
        // withAlpha gives every colour state the same alpha, so all states are dimmed alike.
        view.setTextColor(colors.withAlpha(alpha));
    }

    public final void setViewVisibility(@IdRes int viewId, int visibility) {
        View view = container.findViewById(viewId);
        view.setVisibility(visibility);
    }

}
