/*
 * Draws three filled circles in a row, centered in the drawable's bounds, and animates them so
 * they pulse in size and fade. Each dot owns one slot in the scales and alphas arrays. drawDots
 * reads those slots on every draw, and the per-dot ValueAnimators that startAnimators creates on
 * first use feed them through the update listeners stored in updateListeners. The Animatable calls
 * start, stop and isRunning route to startAnimators, stopAnimators and isAnimating. Bounds changes
 * are copied into bounds, which sets the row's center and, when no radius was given, the dot size.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class BouncingDotsDrawable extends Drawable implements Animatable {
    /**
     * Shared zero-size rectangle used as the bounds until the first bounds change, so drawDots
     * always has a Rect to measure.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();
    /**
     * Holds two animators per dot, scale then alpha, in dot order; it stays null until the first
     * start.
     */
    public ArrayList animators;
    public boolean animatorsCreated;
    public final float[] scales;
    public final int[] alphas;
    public final Integer spacing;
    public final Integer radius;
    public final HashMap updateListeners;
    public int alpha;
    public Rect bounds;
    public final Paint paint;

    public BouncingDotsDrawable(Integer spacing, Integer radius) {
        Paint paint = new Paint();
        this.paint = paint;
        this.updateListeners = new HashMap();
        this.alpha = 255;
        this.bounds = EMPTY_BOUNDS;
        // As an ARGB color int, -1 is opaque white; the drawable alpha is applied per dot at draw
        // time instead.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.scales = new float[]{1.0f, 1.0f, 1.0f};
        this.alphas = new int[]{255, 255, 255};
        // A null spacing falls back to 4 pixels between dots; a null radius is kept and means the
        // radius is derived from the bounds width on each draw.
        this.spacing = spacing == null ? 4 : spacing;
        this.radius = radius;
    }

    public final void drawDots(Canvas canvas) {
        float dotRadius;
        Paint paint = this.paint;
        Integer spacing = this.spacing;
        Integer radius = this.radius;
        if (radius == null) {
            // The width minus the two gaps is split into three diameters, so the row fills the
            // width; width 100 and spacing 4 give (100 - 8) / 6 ≈ 15.33.
            dotRadius = (((float) this.bounds.width()) - (((float) spacing.intValue()) * 2.0f)) / 6.0f;
        } else {
            dotRadius = radius.intValue();
        }
        float centerX = ((float) this.bounds.width()) / 2.0f;
        float step = dotRadius * 2.0f;
        // startX is the first dot's center, one gap plus one diameter left of the middle; dot i
        // sits at startX + i * (diameter + spacing). For width 100 and spacing 4 the centers are
        // 15.33, 50 and 84.67, so the outer edges touch 0 and 100.
        float startX = centerX - (((float) spacing.intValue()) + step);
        float centerY = ((float) this.bounds.height()) / 2.0f;
        int i = 0;
        while (true) {
            int[] alphas = this.alphas;
            if (i < alphas.length) {
                // Save and restore bracket each dot, so its translate and scale affect that dot
                // alone and the scaling happens around its own center.
                canvas.save();
                canvas.translate((((float) i) * step) + startX + ((float) (spacing.intValue() * i)), centerY);
                float[] scales = this.scales;
                canvas.scale(scales[i], scales[i]);
                // The dot's own alpha is scaled by the drawable alpha in integer math; for
                // example, 51 * 128 / 255 = 25.
                paint.setAlpha((alphas[i] * this.alpha) / 255);
                canvas.drawCircle(0.0f, 0.0f, dotRadius, paint);
                canvas.restore();
                i++;
            } else {
                return;
            }
        }
    }

    public final boolean isAnimating() {
        if (this.animators == null) {
            return false;
        }
        // Only the first animator is checked, because startAnimators and stopAnimators start and
        // end the whole set together.
        Iterator it = this.animators.iterator();
        if (it.hasNext()) {
            return ((ValueAnimator) it.next()).isRunning();
        }
        return false;
    }

    public final void startAnimators() {
        if (!this.animatorsCreated) {
            ArrayList list = new ArrayList();
            // The outer dots wait 350 ms and the middle one starts at once, so the middle dot runs
            // half of the 700 ms cycle ahead of the outer two.
            int[] delays = {350, 0, 350};
            for (int i = 0; i < this.alphas.length; i++) {
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.75f, 1.0f);
                scaleAnimator.setDuration(700);
                // A repeat count of -1 is ValueAnimator.INFINITE, so each animator cycles until it
                // is ended.
                scaleAnimator.setRepeatCount(-1);
                scaleAnimator.setStartDelay((long) delays[i]);
                // Listeners are stored in the map rather than attached here, because stopAnimators
                // removes them and every start attaches them again.
                this.updateListeners.put(scaleAnimator, new DotUpdateListener(this, i, 0));
                ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 51, 255);
                alphaAnimator.setDuration(700);
                alphaAnimator.setRepeatCount(-1);
                alphaAnimator.setStartDelay((long) delays[i]);
                this.updateListeners.put(alphaAnimator, new DotUpdateListener(this, i, 1));
                list.add(scaleAnimator);
                list.add(alphaAnimator);
            }
            this.animators = list;
            this.animatorsCreated = true;
        }
        ArrayList animators = this.animators;
        if (animators != null) {
            boolean z = false;
            Iterator it = animators.iterator();
            // The first animator's started state decides for the whole set, so calling start while
            // the dots are already running does nothing.
            if (it.hasNext()) {
                z = ((ValueAnimator) it.next()).isStarted();
            }
            if (!z) {
                for (int index = 0; index < this.animators.size(); index++) {
                    ValueAnimator valueAnimator = (ValueAnimator) this.animators.get(index);
                    ValueAnimator.AnimatorUpdateListener listener = (ValueAnimator.AnimatorUpdateListener) this.updateListeners.get(valueAnimator);
                    if (listener != null) {
                        valueAnimator.addUpdateListener(listener);
                    }
                    valueAnimator.start();
                }
                invalidateSelf();
            }
        }
    }

    public final void stopAnimators() {
        ArrayList animators = this.animators;
        if (animators != null) {
            Iterator it = animators.iterator();
            while (it.hasNext()) {
                ValueAnimator valueAnimator = (ValueAnimator) it.next();
                if (valueAnimator != null && valueAnimator.isStarted()) {
                    // Listeners are removed before end(), so the jump to the final value that
                    // end() performs is not passed to them.
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.end();
                }
            }
        }
    }

    public final void updateBounds(Rect rect) {
        super.onBoundsChange(rect);
        // Keeps its own copy, so later changes to the passed Rect do not move the dots.
        this.bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public final void draw(Canvas canvas) {
        drawDots(canvas);
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final int getOpacity() {
        // The dots leave transparent space around them.
        return PixelFormat.TRANSLUCENT;
    }

    public final boolean isRunning() {
        return isAnimating();
    }

    public final void onBoundsChange(Rect rect) {
        updateBounds(rect);
    }

    public final void setAlpha(int i) {
        this.alpha = i;
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final void start() {
        startAnimators();
    }

    public final void stop() {
        stopAnimators();
    }
}
