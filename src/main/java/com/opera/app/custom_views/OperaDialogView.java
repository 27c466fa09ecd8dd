/*
 * Sizes a dialog container. Unless the parent gives an exact width, the view is measured at an
 * exact width: the smaller of a maximum-width dimension and the screen width minus a horizontal
 * margin on each side. The height spec is passed through unchanged.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.opera.app.newslite.R;

public class OperaDialogView extends FrameLayout {
    public final int maxWidth = getResources().getDimensionPixelSize(R.dimen.opera_dialog_max_width);

    public OperaDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // An EXACTLY width from the parent is used as is; AT_MOST and UNSPECIFIED fall through to
        // the capped width.
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.opera_dialog_horizontal_margin);
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.opera_dialog_horizontal_margin);

        Resources res = getResources();
        float dipValue = res.getConfiguration().screenWidthDp;
        // screenWidthDp converted to pixels, e.g. 360 dp at density 2.0 gives 720 px.
        float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, res.getDisplayMetrics());
        // Screen width in pixels, rounded away from zero, minus both horizontal margins
        int hack = (dimension > 0.0f ? (int) Math.max(dimension, 1.0f) : dimension < 0.0f ? (int) Math.min(dimension, -1.0f) : 0) - (dimensionPixelSize + dimensionPixelSize2);
        // Example: with a 720 px screen, 24 px margins and a 560 px maximum, min(560, 672) = 560
        // is forced as an exact width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(this.maxWidth, hack), MeasureSpec.EXACTLY), heightSpec);
    }
}
