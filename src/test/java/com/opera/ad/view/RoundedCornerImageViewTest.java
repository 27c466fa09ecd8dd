package com.opera.ad.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import com.opera.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerImageViewTest {

    /** A view showing a red image, measured once at a width of 100 and drawn into a bitmap. */
    private static Bitmap drawn(Robolectric.AttributeSetBuilder attrs) {
        RoundedCornerImageView view =
                new RoundedCornerImageView(RuntimeEnvironment.getApplication(), attrs.build());
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImageBitmap(image);
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    public void circleIsSquareAndClipsTheImageToACircle() {
        Bitmap out = drawn(Robolectric.buildAttributeSet().addAttribute(R.attr.adx_circle, "true"));
        assertEquals(100, out.getHeight());
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.RED, out.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, out.getPixel(3, 3));
    }

    @Test
    public void cornerRadiusRoundsOnlyTheCorners() {
        Bitmap out = drawn(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adx_corner_radius, "20")
                .addAttribute(R.attr.adx_aspect_ratio, "2"));
        assertEquals(50, out.getHeight());
        assertEquals(Color.RED, out.getPixel(50, 25));
        assertEquals(Color.RED, out.getPixel(1, 25));
        assertEquals(Color.TRANSPARENT, out.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, out.getPixel(98, 48));
    }
}
