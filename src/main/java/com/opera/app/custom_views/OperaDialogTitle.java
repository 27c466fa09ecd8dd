/*
 * Makes a dialog title collapse to a fixed height when it has no text, and gives it a minimum
 * height when it has text.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opera.app.newslite.R;

import unnamed.BaseTextView;

/**
 * Dialog title that collapses to a fixed height when it has no text.
 */
public class OperaDialogTitle extends BaseTextView {

    public OperaDialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no text, the height is forced to exactly the collapsed height, whatever the parent
        // offers.
        if (TextUtils.isEmpty(getText())) {
            int height = getResources().getDimensionPixelSize(R.dimen.dialog_title_collapsed_height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // The title minimum applies only when there is text; an empty title falls back to the
        // normal minimum, and onMeasure already fixes its height.
        if (TextUtils.isEmpty(getText())) {
            return super.getSuggestedMinimumHeight();
        }
        return getResources().getDimensionPixelSize(R.dimen.dialog_title_height);
    }
}
