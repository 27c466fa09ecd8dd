/*
 * Measures a RestrainImageView at a fixed width of 300 px, with and without an aspect ratio
 * attribute. With the ratio set, the height is derived from the width; without it, the view keeps
 * the height the spec gives.
 */
package com.opera.ad.view;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import com.opera.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestrainImageViewTest {

    /**
     * Adds the ratio attribute only when one is given, then measures the view at exactly 300 px
     * wide with the caller's height spec.
     */
    private static RestrainImageView measured(String ratio, int heightSpec) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        if (ratio != null) {
            attrs.addAttribute(R.attr.adx_aspect_ratio, ratio);
        }
        RestrainImageView view = new RestrainImageView(RuntimeEnvironment.getApplication(), attrs.build());
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), heightSpec);
        return view;
    }

    @Test
    public void ratioSetsHeightFromWidth() {
        RestrainImageView view = measured("1.5", MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(300, view.getMeasuredWidth());
        // The ratio is width over height, 300 / 1.5 = 200, even though the height spec leaves the
        // height unspecified.
        assertEquals(200, view.getMeasuredHeight());
    }

    @Test
    public void withoutRatioMeasuresLikeAnImageView() {
        RestrainImageView view = measured(null, MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        // With no ratio, the exact 50 px height spec is kept as it is.
        assertEquals(50, view.getMeasuredHeight());
    }
}
