/*
 * Exercises WebViewFragmentContentContainer, a frame that passes touches to a ScrollController
 * when one is set and otherwise acts as a plain FrameLayout. The test callback DragDown lets the
 * single content child be dragged vertically within the frame's height, and settles it at the
 * bottom when it is released. useController wires the controller and the frame together. The tests
 * then feed synthetic MotionEvents to the intercept and touch methods and read the child's top,
 * the frame's verticalOffset and the controller's dragState.
 */
package com.opera.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import unnamed.ScrollController;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentContentContainerTest {
    /**
     * A set-up activity gives the frame a window, so setContentView lays it out at a real size.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Context context = activity;
    private final WebViewFragmentContentContainer frame = new WebViewFragmentContentContainer(context, null);
    private final View content = new View(context);
    private ScrollController controller;

    /** Drags the content down within the frame; on release it closes the content (moves it to the bottom). */
    private class DragDown extends ScrollController.Callback {
        DragDown() {
            super(frame);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return frame.getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamps the top between 0 and the frame height, so the content never leaves the frame
            // vertically.
            return Math.max(0, Math.min(top, frame.getHeight()));
        }

        @Override
        public void onViewReleased(View child, float xVelocity, float yVelocity) {
            // Settling at the frame height moves the content's top edge to the frame's bottom
            // edge.
            controller.settleCapturedViewAt(0, frame.getHeight());
        }
    }

    @Before
    public void layOut() {
        frame.addView(content);
        activity.setContentView(frame);
        // Idling the main looper runs the pending layout, so getHeight returns the laid-out size.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void useController() {
        controller = new ScrollController(context, frame, new DragDown());
        // Both slops are fixed at 8 px, so the distances in the tests do not depend on the
        // device's configuration.
        controller.touchSlop = 8;
        frame.touchSlop = 8;
        frame.scrollController = controller;
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time, event time and meta state are all zero; only the action and the coordinates
        // matter to these tests.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void withoutAControllerItIsAPlainFrameLayout() {
        // With no controller set, neither interception nor touch handling claims any event.
        assertFalse(frame.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
        assertFalse(frame.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200)));
        assertFalse(frame.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
    }

    @Test
    public void onlySteepDragsPastTheSlopAreTakenFromTheChildren() {
        useController();
        // DOWN is not intercepted; it records the start point (100, 100) that later moves are
        // measured from.
        assertFalse(frame.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
        // Under the slop, then too shallow (20 / 10 = 2.0), then steep enough (30 / 10 = 3.0).
        assertFalse(frame.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 105)));
        // Since a ratio of 2.0 is rejected and 3.0 is accepted, the steepness threshold lies above
        // 2.0 and no higher than 3.0.
        assertFalse(frame.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 120)));
        assertTrue(frame.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 130)));
    }

    @Test
    public void touchesAreConsumedAndDragTheContent() {
        useController();
        // With a controller, the frame consumes DOWN itself, so it goes on to receive the rest of
        // the gesture.
        assertTrue(frame.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
        assertTrue(frame.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 160)));
        // Moving from y 100 to y 160 shifts the content's top from 0 to 60, within DragDown's
        // clamp.
        assertEquals(60, content.getTop());
    }

    @Test
    public void releasedContentSettlesThroughComputeScrollAndKeepsItsOffset() {
        useController();
        frame.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        frame.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 160));
        frame.onTouchEvent(event(MotionEvent.ACTION_UP, 100, 160));
        // Release calls DragDown.onViewReleased, which starts a settle toward the bottom instead
        // of jumping there.
        assertEquals(ScrollController.STATE_SETTLING, controller.dragState);

        // Robolectric draws no frames, so the frame's computeScroll is called here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame.computeScroll();
        // After a second of looper time the settle has finished: the content sits at the frame
        // height, and the frame records that height as its verticalOffset.
        assertEquals(frame.getHeight(), content.getTop());
        assertEquals(frame.getHeight(), frame.verticalOffset);
        shadowOf(Looper.getMainLooper()).idle();
        // The controller reports STATE_IDLE only after this further idle.
        assertEquals(ScrollController.STATE_IDLE, controller.dragState);
    }

    @Test
    public void layoutReappliesTheOffsetWhileContentIsHeld() {
        useController();
        frame.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // While the DOWN holds the content, a relayout places the child at verticalOffset rather
        // than back at the top.
        frame.verticalOffset = 50;
        frame.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, content.getTop());
    }
}
