/*
 * Draws a RoundedCornerImageView onto a canvas and reads the recorded shapes from its Robolectric
 * shadow. The circle attribute draws a circle sized from the measured width, and a corner radius
 * draws a rounded rectangle over the whole view. A drawable with no intrinsic size of its own is
 * still rounded at the view's laid-out size. Each case measures, lays out and then draws, in that
 * order, because the drawn geometry comes from the laid-out bounds.
 */
package com.opera.ad.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View.MeasureSpec;
import com.opera.ad.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class RoundedCornerImageViewTest {

  /** A view showing a 200x100 image, measured once at a width of 100, then drawn. */
  private static ShadowCanvas drawn(Robolectric.AttributeSetBuilder attrs) {
    RoundedCornerImageView view =
        new RoundedCornerImageView(RuntimeEnvironment.getApplication(), attrs.build());
    view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
    // The width is fixed at 100 and the height is left free, so the resulting height comes from
    // the view's own measuring.
    view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    // Laying out at the measured size gives the view the bounds that its drawing uses.
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    view.draw(canvas);
    return shadowOf(canvas);
  }

  @Test
  public void circleIsDrawnAtHalfTheMeasuredWidth() {
    ShadowCanvas.CirclePaintHistoryEvent circle =
        drawn(Robolectric.buildAttributeSet().addAttribute(R.attr.adx_circle, "true"))
            .getDrawnCircle(0);
    // At a width of 100 the circle's center x and its radius are both half the width, 50.
    assertEquals(50f, circle.centerX, 0f);
    assertEquals(50f, circle.radius, 0f);
  }

  @Test
  public void cornerRadiusRoundsTheWholeView() {
    ShadowCanvas.RoundRectPaintHistoryEvent rect = drawn(Robolectric.buildAttributeSet()
        .addAttribute(R.attr.adx_corner_radius, "20")
        .addAttribute(R.attr.adx_aspect_ratio, "2")).getLastDrawnRoundRect();
    // An aspect ratio of 2 at width 100 gives a height of 100 / 2 = 50, so the rounded rectangle
    // spans 0..100 by 0..50 with the radius of 20.
    assertEquals(100f, rect.right, 0f);
    assertEquals(50f, rect.bottom, 0f);
    assertEquals(20f, rect.rx, 0f);
  }

  @Test
  public void aDrawableWithNoSizeOfItsOwnIsRoundedAtTheViewsSize() {
    RoundedCornerImageView view = new RoundedCornerImageView(RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().addAttribute(R.attr.adx_corner_radius, "20").build());
    // A ColorDrawable has no intrinsic size, so the rectangle can only come from the view's bounds
    // of 100 by 50.
    view.setImageDrawable(new ColorDrawable(Color.GRAY));
    view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
    view.layout(0, 0, 100, 50);
    Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
    view.draw(canvas);
    assertEquals(100f, shadowOf(canvas).getLastDrawnRoundRect().right, 0f);
  }
}
