/*
 * Frame layout that lets an attached scrollController drag and fling a content view vertically.
 * onInterceptTouchEvent filters for mostly-vertical moves past touchSlop before asking the
 * controller, and onTouchEvent feeds events to it. While dragState is 2, computeScroll steps the
 * controller's OverScroller, moves the content view and records the Y in the callback container's
 * verticalOffset. onLayout reapplies verticalOffset after each layout pass; with no controller
 * set, every override does plain FrameLayout behavior or nothing.
 */
package com.opera.app.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import java.util.WeakHashMap;

import unnamed.ScrollController;
import unnamed.TaskDispatcher;
import unnamed.ViewOffsetHelper;
import unnamed.ViewUtils;

public class WebViewFragmentContentContainer extends FrameLayout {

    public ScrollController scrollController;
    public TaskDispatcher contentListener;
    public float downX, downY;
    /**
     * Minimum vertical travel in pixels before a move may be intercepted; it is 0 until assigned
     * from outside.
     */
    public int touchSlop;
    /**
     * Top offset in pixels re-applied to the content view after each layout.
     */
    public int verticalOffset;

    public WebViewFragmentContentContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void computeScroll() {
        if (scrollController == null) {
            return;
        }

        // State 2: the content view is being moved by the scroller.
        if (scrollController.dragState == 2) {
            OverScroller scroller = scrollController.scroller;
            boolean scrolling = scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            // Only the difference between the scroller position and the view's current edge is
            // applied, so the view ends exactly at the scroller's coordinates.
            int dx = currX - scrollController.contentView.getLeft();
            int dy = currY - scrollController.contentView.getTop();
            if (dx != 0) {
                ViewOffsetHelper.offsetLeftAndRight(scrollController.contentView, dx);
            }
            if (dy != 0) {
                ViewOffsetHelper.offsetTopAndBottom(scrollController.contentView, dy);
            }
            if (dx != 0 || dy != 0) {
                ((WebViewFragmentContentContainer) scrollController.callback.container).verticalOffset = currY;
            }
            // If the scroller sits on its final point but still reports running, it is stopped now
            // so settling can start this frame.
            if (scrolling && currX == scroller.getFinalX() && currY == scroller.getFinalY()) {
                scroller.abortAnimation();
                scrolling = false;
            }
            if (!scrolling) {
                // The settle step is posted to the parent, so it runs later on the UI thread
                // rather than inside computeScroll.
                scrollController.parentView.post(scrollController.settleRunnable);
            }
        }

        // Requesting another animation frame calls computeScroll again, which keeps the fling
        // moving while the state stays 2.
        if (scrollController.dragState == 2) {
            WeakHashMap viewMap = ViewOffsetHelper.viewMap;
            ViewUtils.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollController == null) {
            return super.onInterceptTouchEvent(ev);
        }

        try {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example: dx 10 and dy 30 give 30 / 10 = 3, which is at least 2.5, so the
                    // move reaches the controller; dx 20 gives 1.5 and is left to the children. A
                    // purely vertical move with dx 0 skips the ratio test.
                    final float x = Math.abs(ev.getRawX() - downX);
                    final float y = Math.abs(ev.getRawY() - downY);
                    if (y < touchSlop) {
                        return false;
                    }

                    if (x > 0 && y / x < 2.5f) {
                        return false;
                    }
            }

            // DOWN, qualifying MOVE and all other actions reach the controller.
            return scrollController.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (scrollController == null) {
            return;
        }

        View contentView = scrollController.contentView;
        if (contentView != null) {
            // Layout puts children back at their laid-out positions, so the stored offset must be
            // applied again or the content would jump back.
            contentView.offsetTopAndBottom(verticalOffset);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (scrollController == null) {
            return super.onTouchEvent(event);
        }

        try {
            scrollController.processTouchEvent(event);
            // While a controller is set, every touch event is consumed here.
            return true;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
