/*
 * A view that draws an animated BouncingDotsDrawable filling its bounds in a colour that can be
 * changed at any time. The drawable is built in onFinishInflate, its animators start on attach,
 * and onDraw draws its dots over the full view size.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.opera.app.newslite.R;

import unnamed.AppServices;
import unnamed.BouncingDotsDrawable;
import unnamed.ColorResolver;

public class IndicatorView extends View {
    /**
     * These read resources through AppServices.appContext when the class loads, so that context
     * must be set before this class is first used.
     */
    public static final int INDICATOR_RADIUS =
            AppServices.appContext.getResources().getDimensionPixelSize(R.dimen.splash_indicator_radius);
    public static final int INDICATOR_SPACING =
            AppServices.appContext.getResources().getDimensionPixelSize(R.dimen.splash_indicator_spacing);

    public BouncingDotsDrawable indicatorDrawable;
    /**
     * Kept so that a colour set before inflation finishes is applied to the drawable when
     * onFinishInflate builds it.
     */
    public int indicatorColor;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        indicatorColor = ColorResolver.getColor(getContext(), R.color.news_primary);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        indicatorDrawable = new BouncingDotsDrawable(INDICATOR_SPACING, INDICATOR_RADIUS);
        indicatorDrawable.paint.setColor(indicatorColor);
        // With this view as its callback, invalidations from the drawable's animators redraw the
        // view.
        indicatorDrawable.setCallback(this);
        setBackground(indicatorDrawable);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animators start only if inflation has already built the drawable.
        if (indicatorDrawable != null) {
            indicatorDrawable.startAnimators();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorDrawable != null) {
            canvas.save();
            // The bounds are reset on every draw, so the dots follow size changes without a
            // separate hook.
            indicatorDrawable.setBounds(0, 0, getWidth(), getHeight());
            indicatorDrawable.drawDots(canvas);
            canvas.restore();
        }
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        if (indicatorDrawable != null) {
            indicatorDrawable.paint.setColor(color);
        }
    }
}
