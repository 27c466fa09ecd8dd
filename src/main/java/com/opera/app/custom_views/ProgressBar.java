/*
 * Draws a horizontal progress bar as two rounded rectangles: a background track, and a fill whose
 * width is the progress fraction of the padded bounds. In right-to-left layouts the fill grows
 * from the right edge. Callers set progress through setProgressAnimated, which either runs the
 * shared ValueAnimator, whose updates feed setProgressInternal, or calls setProgressInternal
 * directly. setProgressInternal stores the value, resizes the fill rectangle and posts a
 * BooleanEvent whenever the bar switches between shown and hidden. The rectangles get their size
 * only in onLayout, which copies the padded bounds into them.
 */
package com.opera.app.custom_views;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.AndroidUtils;
import unnamed.BooleanEvent;
import unnamed.ConfigHolder;
import unnamed.EventDispatcher;
import unnamed.Interpolators;
import unnamed.LayoutDirectionClient;
import unnamed.LayoutDirectionResolver;
import unnamed.ProgressListener;
import unnamed.Styleable;

public class ProgressBar extends View implements ValueAnimator.AnimatorUpdateListener, LayoutDirectionClient {
    public AnimatorListenerAdapter animatorListener;
    /**
     * Value the running animation is heading to. A request for this same value while animating is
     * ignored, so the animation is not restarted.
     */
    public float animationTarget;
    public final Paint backgroundPaint = new Paint();
    public final RectF backgroundRect = new RectF();
    public final Rect bounds = new Rect();
    /**
     * When false, a bar at 1.0 or more counts as hidden and is not drawn.
     */
    public boolean drawWhenFull;
    public LayoutDirectionResolver layoutDirectionResolver;
    public float progress;
    public final Paint progressPaint = new Paint();
    public final RectF progressRect = new RectF();
    public float radius;
    /**
     * True when the resolver reports direction 1; decides which edge of progressRect moves.
     */
    public boolean rtl;
    public final ValueAnimator animator = new ValueAnimator();

    static {
        ConfigHolder.dpToPx(100.0f);
        ConfigHolder.dpToPx(160.0f);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.animator.addUpdateListener(this);
        // Attribute index 0 is the track colour and index 1 the fill colour; each defaults to 0
        // when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PROGRESS_BAR, 0, 0);
        this.backgroundPaint.setColor(a.getColor(0, 0));
        this.progressPaint.setColor(a.getColor(1, 0));
        a.recycle();
        this.layoutDirectionResolver = new LayoutDirectionResolver(context, this);
    }

    private void setProgressInternal(float progress) {
        // Equal values return early, so neither the rectangle nor the visibility event is touched.
        if (this.progress == progress) {
            return;
        }

        boolean visible = isProgressVisible(progress);
        // Visibility is compared before this.progress is overwritten. For example, 0 to 0.3
        // becomes visible and posts the event with true, while 0.3 to 0.5 posts nothing.
        boolean visibilityChanged = visible != isProgressVisible(this.progress);

        this.progress = progress;
        updateProgressRect();

        if (visibilityChanged) {
            EventDispatcher.post(new BooleanEvent(9, visible));
        }
    }

    @Override // unnamed.LayoutDirectionClient
    public final void onLayoutDirectionChanged() {
        this.layoutDirectionResolver.resolve();
        this.rtl = this.layoutDirectionResolver.direction == 1;
    }

    public final boolean isAnimating() {
        return this.animator.isStarted() && this.animator.isRunning();
    }

    /**
     * Visible only for values above 0 and below 1, or at 1 and above when drawWhenFull is set.
     */
    public final boolean isProgressVisible(float val) {
        return val > 0.0F && (val < 1.0F || this.drawWhenFull);
    }

    public final void updateProgressRect() {
        // Truncated to whole pixels: a 200 px wide bounds at 0.337 gives 67 px. Only one edge is
        // moved; the other keeps the value set in onLayout.
        int progressWidth = (int) (this.bounds.width() * this.progress);
        if (this.rtl) {
            this.progressRect.left = (float) (this.bounds.right - progressWidth);
        } else {
            this.progressRect.right = (float) (this.bounds.left + progressWidth);
        }
    }

    public final void setProgressAnimated(float desiredProgress, boolean animated) {
        int duration = (animated ? 250 : 0);
        // While animating, the request is compared with the target rather than the current
        // mid-animation value, so asking again for the same target does nothing.
        if (desiredProgress != (isAnimating() ? this.animationTarget : this.progress)) {
            // Decreasing progress is never animated
            if (desiredProgress < this.progress) {
                duration = 0;
            }
            if (duration > 0) {
                DecelerateInterpolator decelerateInterpolator;
                // Interrupting a running animation restarts from the current value with
                // DECELERATE_CONTINUE; a fresh start uses DECELERATE.
                if (isAnimating()) {
                    this.animator.cancel();
                    decelerateInterpolator = Interpolators.DECELERATE_CONTINUE;
                } else {
                    decelerateInterpolator = Interpolators.DECELERATE;
                }
                this.animationTarget = desiredProgress;
                this.animator.setFloatValues(this.progress, this.animationTarget);
                this.animator.setDuration((long) duration);
                this.animator.setInterpolator(decelerateInterpolator);
                // Removing before adding keeps the listener from being registered twice across
                // repeated starts.
                if (this.animatorListener != null) {
                    this.animator.removeListener(this.animatorListener);
                    this.animator.addListener(this.animatorListener);
                }
                this.animator.start();
                invalidate();
                return;
            }
            // Immediate path: any running animation is cancelled first so its later updates cannot
            // overwrite the new value.
            this.animator.cancel();
            this.animationTarget = desiredProgress;
            setProgressInternal(desiredProgress);
            invalidate();
        }
    }

    @Override // unnamed.LayoutDirectionClient
    public LayoutDirectionClient getLayoutDirectionClientParent() {
        return AndroidUtils.findLayoutDirectionClientParent(this);
    }

    @Override // unnamed.LayoutDirectionClient
    public LayoutDirectionResolver getLayoutDirectionResolver() {
        return this.layoutDirectionResolver;
    }

    public float getProgress() {
        return this.progress;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        setProgressInternal(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        if (isAnimating()) {
            // Keeps frames coming while the animator runs; each update has already moved
            // progressRect.
            postInvalidateOnAnimation();
        }
        if (!isProgressVisible(this.progress)) {
            return;
        }
        RectF background = this.backgroundRect;
        float cornerRadius = this.radius;
        canvas.drawRoundRect(background, cornerRadius, cornerRadius, this.backgroundPaint);
        RectF foreground = this.progressRect;
        float progressCornerRadius = this.radius;
        canvas.drawRoundRect(foreground, progressCornerRadius, progressCornerRadius, this.progressPaint);
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are in local coordinates inside the padding. The fill rectangle is reset to full
        // width here and then trimmed to the current progress.
        this.bounds.set(getPaddingLeft(), getPaddingTop(), (right - left) - getPaddingRight(), (bottom - top) - getPaddingBottom());
        this.progressRect.set(this.bounds);
        this.backgroundRect.set(this.bounds);
        updateProgressRect();
    }

    public void setAnimatorListenerAdapter(AnimatorListenerAdapter listener) {
        this.animatorListener = listener;
    }

    public void setDrawWhenFull(boolean draw) {
        if (this.drawWhenFull == draw) {
            return;
        }
        this.drawWhenFull = draw;
        // Only a full bar changes visibility with this flag, so other values skip the redraw.
        if (this.progress >= 1.0f) {
            invalidate();
        }
    }

    public void setProgressListener(ProgressListener listener) {
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
