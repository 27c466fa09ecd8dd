/*
 * Frame layout that carries a shimmer effect, chosen once inflation is done. With a first child,
 * the effect is a ChildViewShimmer on that child. With no child, it is an AnimatorOverlay that the
 * layout draws itself as circles over its content. The effect gets a ShimmerController bound to
 * this layout. setShimmering walks the shimmerViews list of controllers, either stopping each one
 * or recursing into its layout. Attributes supply the shimmer width and style.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collection;
import java.util.Iterator;

import unnamed.AnimatorOverlay;
import unnamed.ChildViewShimmer;
import unnamed.ControllerList;
import unnamed.LazyCache;
import unnamed.ShimmerController;
import unnamed.ShimmerDefaults;
import unnamed.ShimmerEffect;
import unnamed.Styleable;

public class ShimmerFrameLayout extends FrameLayout {
    public final ControllerList shimmerViews = new ControllerList();
    public ShimmerEffect shimmer;
    public int shimmerStyle;
    public int shimmerWidth;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SHIMMER_FRAME_LAYOUT);
        this.shimmerWidth = a.getDimensionPixelSize(1, 0);
        a.getBoolean(2, true);
        // Negative widths from the attribute are clamped to 0.
        this.shimmerWidth = Math.max(this.shimmerWidth, 0);
        this.shimmerStyle = a.getInt(0, 0);
        a.recycle();
    }

    public static void setShimmering(ShimmerFrameLayout root, boolean active) {
        Iterator it = root.shimmerViews.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }

            ShimmerController controller = (ShimmerController) it.next();
            // Stopping acts on each controller directly; starting recurses into the controller's
            // layout rather than calling the controller.
            if (!active) {
                controller.stopShimmer();
            } else {
                setShimmering(controller.layout, true);
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.shimmer instanceof AnimatorOverlay) {
            AnimatorOverlay animatorDrawable = (AnimatorOverlay) this.shimmer;
            // Circles are drawn after the children, so they sit on top. Each value in the
            // animators map gives the radius of one circle centred in the view.
            if (animatorDrawable.active) {
                View view = animatorDrawable.view;
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                for (Float radius : (Collection<Float>) animatorDrawable.animators.values()) {
                    canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius.floatValue(), animatorDrawable.paint);
                }
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        ShimmerEffect animatorOverlay;
        super.onFinishInflate();
        LazyCache cache = ShimmerDefaults.cache;
        View child = getChildAt(0);
        if (child != null) {
            animatorOverlay = new ChildViewShimmer(child, this.shimmerStyle);
        } else {
            // Without a child the layout draws the effect itself
            setWillNotDraw(false);
            animatorOverlay = new AnimatorOverlay(this);
        }
        this.shimmer = animatorOverlay;
        this.shimmer.controller = new ShimmerController(this);
    }

    public void setRepeatCount(int count) {
        // Requires onFinishInflate to have run, since shimmer is assigned there; restart applies
        // the new count.
        this.shimmer.repeatCount = count;
        ShimmerEffect shimmer = this.shimmer;
        shimmer.restart();
    }
}
