/*
 * A button row for dialogs that switches to a vertical stack when the buttons do not fit side by
 * side. onMeasure decides this, stores the result in stacked, and stores the total button width in
 * contentWidth; onLayout then reads both fields, so the two methods must run in that order. The
 * layout direction comes from a LayoutDirectionResolver that is reset on attach, and a change of
 * direction triggers a new layout and is passed on to the children.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.app.newslite.R;

import unnamed.AndroidUtils;
import unnamed.LayoutDirectionClient;
import unnamed.LayoutDirectionResolver;

/**
 * A ViewGroup to holds the buttons and adapts to situation where buttons should be aligned in
 * column if there is not enough space to align them in row.
 */
public class OperaDialogButtonContainer extends ViewGroup implements LayoutDirectionClient {

    public final LayoutDirectionResolver layoutDirectionResolver;

    /**
     * Set by onMeasure and read by onLayout; true means one button per row, full width.
     */
    public boolean stacked;
    /**
     * The total width of the row buttons plus the spacing between them, or the inner width when
     * stacked; onLayout uses it to right-align a row.
     */
    public int contentWidth;

    public OperaDialogButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        layoutDirectionResolver = new LayoutDirectionResolver(context, this);
    }

    @Override
    public LayoutDirectionClient getLayoutDirectionClientParent() {
        return AndroidUtils.findLayoutDirectionClientParent(this);
    }

    @Override
    public LayoutDirectionResolver getLayoutDirectionResolver() {
        return layoutDirectionResolver;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the resolved flag makes resolve() compute the direction again for the new
        // window and parent.
        layoutDirectionResolver.resolved = false;
        layoutDirectionResolver.resolve();
    }

    @Override
    public final void onLayoutDirectionChanged() {
        requestLayout();
        // Requests a new layout because the button order and alignment depend on the direction,
        // and passes the change on through AndroidUtils.propagateLayoutDirection.
        AndroidUtils.propagateLayoutDirection(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childrenCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                ++childrenCount;
            }
        }

        Resources resources = getResources();

        // Without visible children the container collapses
        if (childrenCount == 0) {
            // Collapses to 1 px wide and the collapsed height, so an empty button area still takes
            // a small fixed space.
            setMeasuredDimension(1, resources.getDimensionPixelSize(R.dimen.dialog_button_container_collapsed_height));
            return;
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        layoutDirectionResolver.resolve();
        // Any direction other than 1 is treated as left-to-right.
        boolean ltr = layoutDirectionResolver.direction != 1;

        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int buttonSpacing = resources.getDimensionPixelSize(R.dimen.opera_dialog_button_spacing);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int totalWidth = containerWidth - horizontalPadding;
        // The per-button limit, for example (720 - 3 * 8) / 2 = 348 for a 720 px width and 8 px
        // spacing. Unlike totalWidth, it ignores padding.
        int oneButtonWidth = (MeasureSpec.getSize(widthMeasureSpec) - buttonSpacing * 3) / 2;

        stacked = false;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // One button wider than the limit is enough to force stacking, and the sum is then
                // abandoned.
                if (child.getMeasuredWidth() > oneButtonWidth) {
                    stacked = true;
                    break;
                }
                if (contentWidth != 0) {
                    contentWidth += buttonSpacing;
                }
                contentWidth += child.getMeasuredWidth();
            }
        }

        // For example, with 16 px padding on each side totalWidth is 688, and buttons of 200 and
        // 150 px give 200 + 8 + 150 = 358, so they stay in a row. A 400 px button would exceed the
        // 348 px limit and stack them.
        if (stacked || contentWidth > totalWidth) {
            stacked = true;
            contentWidth = totalWidth;

            int buttonHeight = resources.getDimensionPixelSize(R.dimen.dialog_button_container_stack_height);
            // Stacked labels sit at the trailing edge: right in LTR and left in RTL. The gravity
            // is set on every TextView child, including ones that are gone.
            int contentAlignment = Gravity.CENTER_VERTICAL | (ltr ? Gravity.RIGHT : Gravity.LEFT);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setGravity(contentAlignment);
                }
            }

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Each visible button is measured again to exactly the inner width and the
                    // stack row height.
                    child.measure(
                            MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY));
                }
            }
            // The height is one stack row per visible button plus the vertical padding; for
            // example, 3 buttons with 48 px rows and 8 px padding top and bottom give 160.
            int totalHeight = buttonHeight * childrenCount + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(containerWidth, totalHeight);
        } else {
            int buttonHeight = resources.getDimensionPixelSize(R.dimen.dialog_button_container_height);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setGravity(Gravity.CENTER);
                }
            }
            // A row keeps the sizes the children got from measureChildren; only the container's
            // height is fixed.
            setMeasuredDimension(containerWidth, buttonHeight);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutDirectionResolver.resolve();
        boolean ltr = layoutDirectionResolver.direction != 1;
        // Children are visited from last to first when stacked or RTL. In a stack the last child
        // therefore lands on top, and in an RTL row the first child ends up rightmost.
        boolean reversedOrder = stacked || !ltr;

        // A single row is aligned to the right edge in left-to-right layouts
        int x = stacked || !ltr ? getPaddingLeft() : getWidth() - getPaddingRight() - contentWidth;
        int y = getPaddingTop();

        Resources resources = getResources();
        // The inner height of a row, used to centre each button vertically when not stacked.
        int containerHeight = resources.getDimensionPixelSize(R.dimen.dialog_button_container_height)
                - getPaddingTop() - getPaddingBottom();
        int buttonSpacing = resources.getDimensionPixelSize(R.dimen.opera_dialog_button_spacing);
        int stackedButtonHeight = resources.getDimensionPixelSize(R.dimen.dialog_button_container_stack_height);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(reversedOrder ? getChildCount() - 1 - i : i);
            if (child.getVisibility() != GONE) {
                int vpadding = 0;
                if (!stacked) {
                    // For example, a 48 px row with 4 px padding top and bottom gives 40, and a 36
                    // px button then gets a 2 px offset.
                    vpadding = (containerHeight - child.getMeasuredHeight()) / 2;
                }
                child.layout(x, y + vpadding,
                        x + child.getMeasuredWidth(),
                        y + vpadding + child.getMeasuredHeight());
                if (stacked) {
                    y += stackedButtonHeight;
                } else {
                    x += child.getMeasuredWidth() + buttonSpacing;
                }
            }
        }
    }
}
