/*
 * Routes gesture callbacks to one of three targets chosen by type. Type 0 drives a ZoomController
 * with a double-tap zoom toggle, axis-locked panning and a delayed single-tap message. Type 1
 * drives an ExtraClickCardView and type 2 an ExtraClickFrameLayout, each through its extra click
 * listener. Each callback switches on type and casts target to match, so a mismatched pair fails
 * the cast. Callbacks with no case for the type fall back to SimpleOnGestureListener.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.opera.app.custom_views.ExtraClickCardView;
import com.opera.app.custom_views.ExtraClickFrameLayout;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    /**
     * Selects the class of target: 0 ZoomController, 1 ExtraClickCardView, 2
     * ExtraClickFrameLayout.
     */
    public int type;

    public GestureListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    public GestureListener(final ExtraClickCardView target) {
        this(1, target);
    }

    public GestureListener(final ExtraClickFrameLayout target) {
        this(2, target);
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent e) {
        switch (this.type) {
            case 0: {
                final ZoomController vh = (ZoomController) this.target;
                // Drops the pending single-tap message 10 posted by onSingleTapUp, so a double tap
                // does not also act as a single tap.
                vh.handler.removeMessages(10);
                // A scale within 0.000001 of 1.5 counts as already zoomed and is reset. Any other
                // scale animates to 1.5, centred at the tap x and at half the view height, with 0
                // used as the height when no view is attached.
                if (Math.abs(vh.scale - 1.5f) < 0.000001f) {
                    vh.resetZoom();
                } else {
                    final View view = vh.view;
                    ZoomController.animateZoom(vh, 1.5f, e.getX(), ((view == null) ? 0 : view.getHeight()) / 2.0f, 300);
                }
                break;
            }
        }
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        switch (this.type) {
            case 0: {
                // Type 0 claims the down event by returning true; other types keep the default
                // result.
                return true;
            }
            default: {
                return super.onDown(e);
            }
        }
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
                                 final float velocityX, final float velocityY) {
        switch (this.type) {
            case 0: {
                return true;
            }
            default: {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                 final float distanceX, final float distanceY) {
        switch (this.type) {
            case 0: {
                final ZoomController vh = (ZoomController) this.target;
                boolean handled = true;
                // While a scale is in progress and no drag has begun, the scroll is left
                // unhandled; otherwise dragging is set and the content moves.
                if (vh.scaling && !vh.dragging) {
                    handled = false;
                } else {
                    vh.dragging = true;
                    // GestureDetector distances run opposite to the finger's motion, so they are
                    // negated to get the content offset.
                    float dx = -distanceX;
                    float dy = -distanceY;
                    final Rect bounds = vh.contentTransform.getBounds(vh.view);
                    // Locks movement to the dominant axis: a distanceX of -10 and a distanceY of 4
                    // give a dx of 10 and a dy of 0.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        dy = 0.0f;
                    } else {
                        dx = 0.0f;
                    }
                    // Horizontal moves apply only when the content is at least as wide as the
                    // view; purely vertical moves always pass this check.
                    if (bounds.width() >= ((vh.view == null) ? 0 : vh.view.getWidth()) || dx == 0.0f) {
                        // Clamps the move so an edge stops at the view edge. With a width of 1000,
                        // bounds.right of 1020 and dx of -50, the sum is 970, which is at most
                        // 1000, so dx becomes -20 and the right edge lands on 1000.
                        if (dx < 0.0f && bounds.right + dx <= ((vh.view == null) ? 0 : vh.view.getWidth())) {
                            dx = ((vh.view == null) ? 0 : vh.view.getWidth()) - bounds.right;
                        } else if (dx > 0.0f && bounds.left + dx >= 0) {
                            dx = -bounds.left;
                        }
                        vh.contentTransform.translate(dx, dy, 0, vh.translateMode);
                    }
                }
                return handled;
            }
            default: {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent e) {
        switch (this.type) {
            case 1: {
                final ExtraClickCardView extraClickCardView = (ExtraClickCardView)this.target;
                final View.OnClickListener extraClickListener = extraClickCardView.extraClickListener;
                if (extraClickListener != null && !extraClickCardView.clickHandled) {
                    extraClickListener.onClick(extraClickCardView);
                }
                return super.onSingleTapConfirmed(e);
            }
            case 2: {
                final ExtraClickFrameLayout extraClickFrameLayout = (ExtraClickFrameLayout)this.target;
                final View.OnClickListener extraClickListener2 = extraClickFrameLayout.extraClickListener;
                if (extraClickListener2 != null && !extraClickFrameLayout.clickHandled) {
                    extraClickListener2.onClick(extraClickFrameLayout);
                }
                return super.onSingleTapConfirmed(e);
            }
            default: {
                return super.onSingleTapConfirmed(e);
            }
        }
    }


    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        switch (this.type) {
            case 0: {
                // Only taps with less than 300 ms between down and up, and with neither dragging
                // nor scaling active, schedule the delayed single-tap message.
                if (e.getEventTime() - e.getDownTime() < 300L) {
                    final ZoomController vh = (ZoomController)this.target;
                    if (!vh.dragging && !vh.scaling) {
                        // Message 10 is delivered later unless a double tap removes it first
                        final Handler handler = vh.handler;
                        // Skipping when message 10 is already queued keeps at most one pending.
                        if (!handler.hasMessages(10)) {
                            handler.sendEmptyMessageDelayed(10, 300L);
                        }
                    }
                }
                return true;
            }
            case 1: {
                final ExtraClickCardView extraClickCardView = (ExtraClickCardView)this.target;
                final View.OnClickListener extraClickListener = extraClickCardView.extraClickListener;
                // Fires on tap-up when clickHandled is true; onSingleTapConfirmed covers the false
                // case.
                if (extraClickListener != null && extraClickCardView.clickHandled) {
                    extraClickListener.onClick(extraClickCardView);
                }
                return super.onSingleTapUp(e);
            }
            default: {
                final ExtraClickFrameLayout extraClickFrameLayout = (ExtraClickFrameLayout)this.target;
                final View.OnClickListener extraClickListener2 = extraClickFrameLayout.extraClickListener;
                if (extraClickListener2 != null && extraClickFrameLayout.clickHandled) {
                    extraClickListener2.onClick(extraClickFrameLayout);
                }
                return super.onSingleTapUp(e);
            }
        }
    }
}
