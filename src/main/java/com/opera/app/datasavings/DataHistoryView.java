/*
 * Draws an animated bar chart of ten days of data usage, with "today" and "previous" captions
 * below it and 100% and 50% marks beside it. updateBars rebuilds the Bar list from
 * DataUsageHistory; each Bar starts its own fill and fade animators as soon as it is built. onDraw
 * keeps calling invalidate while any animator is still active, which advances the animation frame
 * by frame. Layout mirrors for right-to-left direction.
 */
package com.opera.app.datasavings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.opera.app.newslite.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorResources;
import unnamed.DataUsageHistory;
import unnamed.FillInterpolator;
import unnamed.NumberRange;
import unnamed.ViewDirection;

public class DataHistoryView extends View {

    private static final Interpolator interpolator = new FillInterpolator();
    private final Paint paint = new Paint();
    private final List<Bar> bars = new ArrayList<>();
    private final int blackColor;
    private final int savedColor;
    private final int labelColor;
    private final int barColor;
    private final int labelMargin;
    /**
     * The four labels share one TextPaint, so drawLayout sets the paint color before each draw.
     */
    private final StaticLayout previousLabel;
    private final StaticLayout todayLabel;
    private final StaticLayout percentageLabel;
    private final StaticLayout fullPercentageLabel;
    public DataHistoryView(Context context) {
        this(context, null);
    }

    public DataHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        blackColor = ColorResources.getColor(getContext(), R.color.black_20);
        savedColor = ColorResources.getColor(getContext(), R.color.data_savings_saved);
        labelColor = ColorResources.getColor(getContext(), R.color.data_savings_label);
        barColor = this.savedColor;

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.data_savings_bar_label));

        labelMargin = getResources().getDimensionPixelSize(
                R.dimen.data_savings_history_view_label_margin);

        previousLabel = createLayout(
                getResources().getString(R.string.data_savings_bars_previous), textPaint);
        todayLabel = createLayout(
                getResources().getString(R.string.data_savings_bars_today), textPaint);
        percentageLabel = createLayout(
                getResources().getString(R.string.data_savings_percentage, 50), textPaint);
        fullPercentageLabel = createLayout(
                getResources().getString(R.string.data_savings_percentage, 100), textPaint);
    }

    /**
     * Width is the ceiling of the text's desired width, so the text stays on a single line.
     */
    private static StaticLayout createLayout(String text, TextPaint textPaint) {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        return new StaticLayout(
                text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
    }

    /**
     * save and restore keep the translation from affecting any later drawing.
     */
    private static void drawLayout(
            Canvas canvas, StaticLayout staticLayout, int color, float left, float top) {
        canvas.save();
        canvas.translate(left, top);
        staticLayout.getPaint().setColor(color);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Reads the first ten entries of the daily usage list, so that list must hold at least ten.
     * Entry 9 goes to bar 0 and entry 0 to bar 9. The start delay shrinks as i grows: bar 0 waits
     * 350 + 9 * 20 = 530 ms and bar 9 waits 350 ms, so in left-to-right layout the rightmost bar
     * fills first.
     */
    public final void updateBars() {
        bars.clear();

        List<DataUsageHistory.Day> usages = DataUsageHistory.getDailyUsage();

        for (int i = 0; i < 10; ++i) {
            DataUsageHistory.Day daily = usages.get(10 - i - 1);
            long saved = daily.usedBytes;
            long downloaded = daily.originalBytes;
            // usedBytes becomes the Bar's downloaded value and total is at least that, so
            // downloaded / total never exceeds 1.
            bars.add(new Bar(saved, Math.max(downloaded, saved), 350 + (10 - 1 - i) * 20));
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int count = bars.size();
        if (count == 0) {
            return;
        }

        // Both sides reserve room for the widest label plus the label margin, so the percentage
        // marks fit beside the bars.
        final int margin = fullPercentageLabel.getWidth() + labelMargin;

        final int labelsHeight = fullPercentageLabel.getHeight();
        final int width = getWidth() - (margin * 2);
        final int height = getHeight() - labelsHeight;

        // Each of the count slots is barWidth wide, with 20% gaps on both sides. Example: 500 px
        // and 10 bars gives a 50 px slot, a 10 px gap and a 30 px bar.
        final float barWidth = (float) width / count;
        final int barHeight = height - previousLabel.getHeight();
        final int barGap = (int) (barWidth * 0.2f);

        canvas.save();
        // Shifts down by one label height so the 100% mark, centered on y = 0, stays inside the
        // view.
        canvas.translate(0, labelsHeight);

        final boolean rtl = ViewDirection.isRtl(this);

        for (int i = 0; i < count; ++i) {
            int barLeft = (int) (i * barWidth);

            // In right-to-left layout, slot i shows the bar from the opposite end.
            int barIndex = rtl ? count - i - 1 : i;
            Bar bar = bars.get(barIndex);

            final int left = barLeft + margin + barGap;
            final int right = left + (int) barWidth - barGap * 2;

            // The lower part's height is barHeight * (1 - downloaded / total), scaled by fill
            // progress. Example: 30 used of 100 gives 70% of barHeight once filled. A zero total
            // draws only the upper part.
            final float downloadHeight = bar.total > 0
                    ? bar.fillAnimator.getAnimatedFraction() * barHeight
                    * (1.f - (float) bar.downloaded / bar.total) : 0;
            final float blackTop = 0;
            final float blackBottom = barHeight - downloadHeight;

            final float savedTop = blackBottom;
            final float savedBottom = barHeight;

            paint.setColor(bar.fadedColor(blackColor));
            canvas.drawRect(left, blackTop, right, blackBottom, paint);

            paint.setColor(bar.fadedColor(savedColor));
            canvas.drawRect(left, savedTop, right, savedBottom, paint);

            // The Bar animators have no update listeners, so this invalidate is what redraws the
            // view while they run.
            if (bar.fillAnimator.isStarted()
                    || bar.fillAnimator.isRunning()
                    || bar.fadeAnimator.isStarted()
                    || bar.fadeAnimator.isRunning()) {
                invalidate();
            }
        }

        // Centers the today label under the last slot (first in right-to-left layout). The clamp
        // keeps it inside the view even when it is wider than a slot.
        int todayPos = Math.round((rtl ? 0 : count - 1) * barWidth + barWidth / 2.f
                - todayLabel.getWidth() / 2);
        int labelLeft = todayPos + margin;
        int clampedLeft = NumberRange.clamp(labelLeft, 0, getWidth() - todayLabel.getWidth());
        drawLayout(canvas, todayLabel, barColor, clampedLeft, barHeight);

        int previousLabelLeft = (width - previousLabel.getWidth()) / 2 + margin;
        drawLayout(canvas, previousLabel, labelColor, previousLabelLeft, barHeight);

        // Edge x positions of the outer bars, each moved out by labelMargin, where the percentage
        // marks are anchored.
        final int leftToBar = margin + barGap - labelMargin;
        final int rightToBar = getWidth() - margin - barGap + labelMargin;

        final int right1 = leftToBar - fullPercentageLabel.getWidth();
        final int top1 = -fullPercentageLabel.getHeight() / 2;
        // The 100% mark is centered on the top edge and the 50% mark on mid-height. They sit right
        // of the bars in left-to-right layout and left of them in right-to-left layout.
        drawLayout(canvas, fullPercentageLabel, barColor, rtl ? right1 : rightToBar, top1);

        final int right2 = leftToBar - percentageLabel.getWidth();
        final int top2 = (barHeight - percentageLabel.getHeight()) / 2;
        drawLayout(canvas, percentageLabel, barColor, rtl ? right2 : rightToBar, top2);

        canvas.restore();
    }

    /**
     * Holds one day's values and its two animators. The animators start in the constructor, not
     * when the view first draws.
     */
    final class Bar {
        final long downloaded;
        final long total;
        final ValueAnimator fillAnimator;
        final ValueAnimator fadeAnimator;

        private Bar(long downloaded, long total, long startDelay) {
            this.downloaded = downloaded;
            this.total = total;

            this.fillAnimator = ValueAnimator.ofFloat(0, 1);
            this.fillAnimator.setInterpolator(interpolator);
            this.fillAnimator.setStartDelay(startDelay);
            // Fill takes 250 ms after its staggered delay. Fade always runs 150 ms after 200 ms,
            // with a null interpolator, which ValueAnimator treats as linear.
            this.fillAnimator.setDuration(250);
            this.fillAnimator.start();

            this.fadeAnimator = ValueAnimator.ofFloat(0, 1);
            this.fadeAnimator.setInterpolator(null);
            this.fadeAnimator.setStartDelay(200);
            this.fadeAnimator.setDuration(150);
            this.fadeAnimator.start();
        }

        /**
         * Scales only alpha by fade progress. Example: alpha 255 at fraction 0.5 gives 127.
         */
        final int fadedColor(int color) {
            return Color.argb((int) (Color.alpha(color) * fadeAnimator.getAnimatedFraction()),
                    Color.red(color), Color.green(color), Color.blue(color));
        }
    }

}
