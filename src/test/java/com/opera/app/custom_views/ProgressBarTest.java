/*
 * Tests the custom ProgressBar. The colours come from layout attributes, and the fill rectangle
 * starts at the left padding edge, or at the right one in right-to-left layouts. Increases animate
 * while decreases apply at once, and the bar posts a shown or hidden event through
 * EventDispatcher. Shown subscribes to BooleanEvent, keeps only the values with id 9, and is
 * unregistered after each test. layOut fixes a 321 by 4 px size with 10 px of side padding, which
 * the geometry checks depend on.
 */
package com.opera.app.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.opera.app.newslite.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BooleanEvent;
import unnamed.EventDispatcher;
import unnamed.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ProgressBar bar = new ProgressBar(context, null);
    private final Shown shown = new Shown();

    public static class Shown {
        public final List<Boolean> values = new ArrayList<>();

        @Subscribe
        public void onEvent(BooleanEvent event) {
            // Only events with id 9 are recorded; any other BooleanEvent is ignored.
            if (event.id == 9) {
                values.add(event.value);
            }
        }
    }

    @After
    public void unregister() {
        EventDispatcher.unregister(shown);
    }

    private void layOut() {
        bar.setPadding(10, 0, 10, 0);
        bar.measure(View.MeasureSpec.makeMeasureSpec(321, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
        // A width of 321 minus 10 px of padding on each side leaves 301 px for the fill.
        bar.layout(0, 0, 321, 4);
    }

    private static void idle(int millis) {
        // Advancing the main looper's clock lets running animations reach their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void coloursComeFromTheLayout() {
        ProgressBar styled = new ProgressBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progressBarBackground, "#ff00ff00")
                .addAttribute(R.attr.progressBarFill, "#ffff0000")
                .build());
        // The attribute strings are opaque green and opaque red, the same values as Color.GREEN
        // and Color.RED.
        assertEquals(Color.GREEN, styled.backgroundPaint.getColor());
        assertEquals(Color.RED, styled.progressPaint.getColor());
    }

    @Test
    public void fillGrowsFromTheLeftEdgeInWholePixels() {
        layOut();
        bar.setProgressAnimated(0.5f, false);
        // 301 px inside the padding at 0.5 give 150 px.
        assertEquals(10f, bar.progressRect.left, 0f);
        // The fill starts at the left padding, so its right edge is 10 + 150 = 160.
        assertEquals(160f, bar.progressRect.right, 0f);
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void fillGrowsFromTheRightEdgeInRightToLeft() {
        // Calling onLayoutDirectionChanged before laying out makes the bar use the right-to-left
        // direction that the ar-ldrtl qualifier sets.
        bar.onLayoutDirectionChanged();
        layOut();
        bar.setProgressAnimated(0.5f, false);
        // Measured from the right padding edge at 321 − 10 = 311, a 150 px fill starts at 311 −
        // 150 = 161.
        assertEquals(161f, bar.progressRect.left, 0f);
        assertEquals(311f, bar.progressRect.right, 0f);
    }

    @Test
    public void increasesAnimateAndDecreasesJump() {
        layOut();
        bar.setProgressAnimated(0.8f, true);
        assertTrue(bar.isAnimating());
        // The animation starts from 0, so just after the call the progress still reads 0.
        assertEquals(0f, bar.getProgress(), 0f);
        idle(300);
        // 300 ms of looper time lets the increase finish at 0.8.
        assertFalse(bar.isAnimating());
        assertEquals(0.8f, bar.getProgress(), 0f);

        bar.setProgressAnimated(0.2f, true);
        // A decrease from 0.8 to 0.2 does not animate; the new value is set at once.
        assertFalse(bar.isAnimating());
        assertEquals(0.2f, bar.getProgress(), 0f);
    }

    @Test
    public void shownEventIsPostedOnlyWhenTheBarAppearsOrDisappears() {
        EventDispatcher.register(shown);
        bar.setProgressAnimated(0.3f, false);
        bar.setProgressAnimated(0.6f, false);
        // A full bar is hidden unless drawWhenFull is set.
        bar.setProgressAnimated(1f, false);
        bar.setProgressAnimated(0.5f, false);
        bar.setDrawWhenFull(true);
        bar.setProgressAnimated(1f, false);
        bar.setProgressAnimated(0f, false);
        // 0.3 shows the bar (true), 0.6 changes nothing, 1 hides it (false), 0.5 shows it again
        // (true), 1 with drawWhenFull leaves it shown, and 0 hides it (false).
        assertEquals(List.of(true, false, true, false), shown.values);
    }

    @Test
    public void animatorListenerHearsEachAnimationEndOnce() {
        final int[] ends = new int[1];
        bar.setAnimatorListenerAdapter(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        });
        bar.setProgressAnimated(0.4f, true);
        idle(300);
        bar.setProgressAnimated(0.9f, true);
        idle(300);
        // Each animated increase ends within its 300 ms idle, and the listener counts one end per
        // animation.
        assertEquals(2, ends[0]);
    }
}
