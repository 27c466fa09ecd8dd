// Stand-in for androidx customview ViewDragHelper: lets a finger drag a child of a parent view
// (one pointer), then settles the child with an OverScroller that the parent's computeScroll
// drives; the Callback decides which child moves, how far, and where it goes on release.
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public class ScrollController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private static final int MAX_SETTLE_DURATION = 600;

    // A quintic ease-out, so a settle starts fast and slows into place.
    private static final Interpolator SETTLE_INTERPOLATOR = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    public int dragState;
    public int touchSlop;
    public final OverScroller scroller;
    public final ViewGroup parentView;
    public final Callback callback;
    /** The child being dragged or settled; null while idle. */
    public View contentView;
    /** Posted by the parent when a settle ends: the helper goes idle. */
    public final Runnable settleRunnable = () -> setDragState(STATE_IDLE);

    private final float maxVelocity;
    private VelocityTracker velocityTracker;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float initialX;
    private float initialY;
    private float lastX;
    private float lastY;

    public ScrollController(Context context, ViewGroup parentView, Callback callback) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxVelocity = configuration.getScaledMaximumFlingVelocity();
        this.parentView = parentView;
        this.callback = callback;
        this.scroller = new OverScroller(context, SETTLE_INTERPOLATOR);
    }

    /**
     * Watches the events a parent's onInterceptTouchEvent sees; true once a child has been
     * captured for a drag, so the parent takes the rest of the gesture.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        track(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                down(ev);
                View child = findTopChildUnder((int) initialX, (int) initialY);
                // A settling child caught by the finger is dragged from where it is.
                if (child != null && child == contentView && dragState == STATE_SETTLING) {
                    tryCapture(child);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == MotionEvent.INVALID_POINTER_ID || dragState == STATE_DRAGGING) {
                    break;
                }
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                View child = findTopChildUnder((int) initialX, (int) initialY);
                if (child != null && pastSlop(child, x - initialX, y - initialY) && tryCapture(child)) {
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
        return dragState == STATE_DRAGGING;
    }

    /** Handles the events of a parent's onTouchEvent: drags the captured child, releases it. */
    public void processTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        track(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                down(ev);
                View child = findTopChildUnder((int) initialX, (int) initialY);
                if (child != null) {
                    tryCapture(child);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                if (dragState == STATE_DRAGGING) {
                    dragBy((int) (x - lastX), (int) (y - lastY));
                } else {
                    View child = findTopChildUnder((int) initialX, (int) initialY);
                    if (child == null || !pastSlop(child, x - initialX, y - initialY) || !tryCapture(child)) {
                        break;
                    }
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragState == STATE_DRAGGING) {
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    release(velocityTracker.getXVelocity(activePointerId),
                            velocityTracker.getYVelocity(activePointerId));
                }
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragState == STATE_DRAGGING) {
                    release(0, 0);
                }
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the captured child to (left, top) with the scroller; the parent's computeScroll then
     * carries it there. False when it is already there (the helper goes idle).
     */
    public boolean settleCapturedViewAt(int left, int top) {
        if (contentView == null) {
            throw new IllegalStateException("Cannot settle without a captured view");
        }
        int startLeft = contentView.getLeft();
        int startTop = contentView.getTop();
        int dx = left - startLeft;
        int dy = top - startTop;
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        int range = Math.max(1, Math.max(parentView.getWidth(), parentView.getHeight()));
        float distance = (float) Math.hypot(dx, dy);
        int duration = (int) Math.min(MAX_SETTLE_DURATION, 200 + MAX_SETTLE_DURATION * distance / range);
        scroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        return true;
    }

    /** Forgets the pointer being tracked; a drag in progress is left as it is. */
    public void cancel() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public View findTopChildUnder(int x, int y) {
        for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
            View child = parentView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void down(MotionEvent ev) {
        activePointerId = ev.getPointerId(0);
        initialX = lastX = ev.getX();
        initialY = lastY = ev.getY();
    }

    private boolean pastSlop(View child, float dx, float dy) {
        boolean horizontal = callback.getViewHorizontalDragRange(child) > 0;
        boolean vertical = callback.getViewVerticalDragRange(child) > 0;
        if (horizontal && vertical) {
            return dx * dx + dy * dy > touchSlop * touchSlop;
        }
        if (horizontal) {
            return Math.abs(dx) > touchSlop;
        }
        return vertical && Math.abs(dy) > touchSlop;
    }

    private boolean tryCapture(View child) {
        if (child == contentView && dragState == STATE_DRAGGING) {
            return true;
        }
        if (!callback.tryCaptureView(child, activePointerId)) {
            return false;
        }
        scroller.abortAnimation();
        contentView = child;
        callback.onViewCaptured(child, activePointerId);
        setDragState(STATE_DRAGGING);
        return true;
    }

    private void dragBy(int dx, int dy) {
        int oldLeft = contentView.getLeft();
        int oldTop = contentView.getTop();
        int left = callback.clampViewPositionHorizontal(contentView, oldLeft + dx, dx);
        int top = callback.clampViewPositionVertical(contentView, oldTop + dy, dy);
        if (left != oldLeft) {
            contentView.offsetLeftAndRight(left - oldLeft);
        }
        if (top != oldTop) {
            contentView.offsetTopAndBottom(top - oldTop);
        }
        if (left != oldLeft || top != oldTop) {
            callback.onViewPositionChanged(contentView, left, top, left - oldLeft, top - oldTop);
        }
    }

    private void release(float xVelocity, float yVelocity) {
        callback.onViewReleased(contentView, xVelocity, yVelocity);
        // A callback that did not start a settle leaves the child where it is.
        if (dragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    private void setDragState(int state) {
        parentView.removeCallbacks(settleRunnable);
        if (dragState != state) {
            dragState = state;
            callback.onViewDragStateChanged(state);
            if (state == STATE_IDLE) {
                contentView = null;
            }
        }
    }

    /**
     * Says which child may be dragged and where it may go. container is what the callback works
     * for (the parent view, or the object that owns it).
     */
    public abstract static class Callback {
        public final Object container;

        public Callback(Object container) {
            this.container = container;
        }

        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewCaptured(View child, int pointerId) {
        }

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        }

        /** Called when the finger lets go; settleCapturedViewAt here starts the settle. */
        public void onViewReleased(View child, float xVelocity, float yVelocity) {
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }
    }
}
