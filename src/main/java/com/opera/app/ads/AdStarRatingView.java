/*
 * Draws a row of five stars from one drawable and sizes itself to fit them exactly. Each star is
 * tinted with a multiply color filter: selected if the rating reaches it, grey otherwise. A star
 * that the rating falls strictly inside is drawn grey first, and then its left half is redrawn
 * selected through a clip. Clicks are passed on to the parent layout's extra-click mechanism.
 */
package com.opera.app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.opera.app.custom_views.ExtraClickFrameLayout;
import com.opera.app.newslite.R;

import unnamed.ColorUtils;
import unnamed.ConfigHolder;
import unnamed.DrawableUtils;

public class AdStarRatingView extends ExtraClickFrameLayout {

    public final Rect clipBounds = new Rect();
    public Drawable starDrawable;
    public PorterDuffColorFilter selectedFilter;
    public PorterDuffColorFilter unselectedFilter;
    public int starSpacing;
    public double rating;

    public AdStarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Frame layouts skip onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false);
        Object lock = ColorUtils.lock;
        starDrawable = DrawableUtils.getDrawable(context, R.drawable.ad_star);
        selectedFilter = new PorterDuffColorFilter(
            ColorUtils.getColor(getContext(), R.color.ad_star_selected_color),
            PorterDuff.Mode.MULTIPLY);
        unselectedFilter = new PorterDuffColorFilter(
            ColorUtils.getColor(getContext(), R.color.grey300),
            PorterDuff.Mode.MULTIPLY);

        starSpacing = (int) ConfigHolder.dpToPx(2.0F);
        // Left half of one star in star-local coordinates; because onDraw translates the canvas
        // for each star, this one rectangle serves every star.
        clipBounds.set(0, 0, starDrawable.getIntrinsicWidth() / 2, starDrawable.getIntrinsicHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the star row in the padded area, e.g. height 40, top padding 4, bottom 0, star
        // 24 gives (40 + 4 - 0 - 24) / 2 = 10.
        final int top = (getHeight() + getPaddingTop() - getPaddingBottom() -
            starDrawable.getIntrinsicHeight()) / 2;
        final int left = getPaddingLeft();
        int count = canvas.save();
        canvas.translate(left, top);
        for (int i = 1; i <= 5; i++) {
            // Star i is selected once rating >= i, so a rating of 3.5 selects stars 1 to 3 and
            // half-fills star 4.
            starDrawable.setColorFilter(i <= rating ? selectedFilter : unselectedFilter);
            starDrawable.draw(canvas);

            // A fractional rating fills the left half of this star.
            if (rating < i && rating > i - 1) {
                // The save and restore keep the half-star clip from affecting later stars.
                canvas.save();
                starDrawable.setColorFilter(selectedFilter);
                canvas.clipRect(clipBounds);
                starDrawable.draw(canvas);
                canvas.restore();
            }

            canvas.translate(starDrawable.getIntrinsicWidth() + starSpacing, 0f);
        }
        // Undoes every per-star translation in one step.
        canvas.restoreToCount(count);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; e.g. star width 24 and spacing 2 give 5*24 + 4*2 = 128
        // plus horizontal padding.
        int w = starDrawable.getIntrinsicWidth() * 5 + starSpacing * 4 + getPaddingLeft()
            + getPaddingRight();
        int h = starDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, h);
    }

    public void setStarRating(double rating) {
        // Values outside 0 to 5 are ignored, so the previous rating stays and nothing redraws.
        if (rating < 0 || rating > 5) {
            return;
        }

        this.rating = rating;
        invalidate();
    }

    @Override
    public void setExtraClickListener(View.OnClickListener onClickListener) {
        applyExtraClickListener(onClickListener);
    }
}
