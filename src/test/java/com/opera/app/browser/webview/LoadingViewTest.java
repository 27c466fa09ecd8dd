/*
 * Inflates the loading_view layout on a fixed 360 by 640 dp xxhdpi screen. It checks that
 * LoadingView sizes itself from the screen width once attached, and that the flicker animation is
 * created only after the view has a width, and only once. Attaching the view to the activity and
 * idling the main looper is what gives it that width.
 */
package com.opera.app.browser.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.opera.app.newslite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LoadingViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private LoadingView inflate(FrameLayout parent) {
        // Inflating against the parent with attachToRoot false gives the view its layout params
        // without adding it to the parent.
        return (LoadingView) LayoutInflater.from(activity).inflate(R.layout.loading_view, parent, false);
    }

    @Test
    public void sizeIsAPartOfTheScreenWidthAtSevenPointThreeToOne() {
        FrameLayout parent = new FrameLayout(activity);
        LoadingView view = inflate(parent);
        parent.addView(view);
        activity.setContentView(parent);

        // A 1080 px wide screen gives 504 by 69 px.
        assertEquals(504, view.getLayoutParams().width);
        // 504 / 7.3 is about 69.04, which becomes 69.
        assertEquals(69, view.getLayoutParams().height);
    }

    @Test
    public void flickerWaitsForAWidthThenStartsOnce() {
        FrameLayout parent = new FrameLayout(activity);
        LoadingView view = inflate(parent);
        // Before it is attached the view has no width, so the call leaves flickerAnimator null.
        view.startFlickerAnimation();
        assertNull(view.flickerAnimator);

        parent.addView(view);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        view.startFlickerAnimation();
        ObjectAnimator animator = view.flickerAnimator;
        // The animator runs for 1200 ms and moves flickerView along translationX.
        assertEquals(1200, animator.getDuration());
        PropertyValuesHolder values = animator.getValues()[0];
        assertEquals("translationX", values.getPropertyName());
        animator.setCurrentFraction(1f);
        // At the end of the animation the travel is 252, half the 504 px view width.
        assertEquals(252f, view.flickerView.getTranslationX(), 0f);

        view.startFlickerAnimation();
        // A further call while the animator exists keeps that same animator instead of creating
        // another.
        assertSame(animator, view.flickerAnimator);
    }
}
