/*
 * An image view that calls an optional extra listener on every click, before the normal click
 * handling.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BaseImageView;
import unnamed.ExtraClickable;

public class ExtraClickImageView extends BaseImageView implements ExtraClickable {

    public View.OnClickListener extraClickListener;

    public ExtraClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setExtraClickListener(View.OnClickListener listener) {
        extraClickListener = listener;
    }

    @Override
    public final boolean performClick() {
        // The extra listener runs before the regular click listener and even when none is set.
        if (extraClickListener != null) {
            extraClickListener.onClick(this);
        }
        return super.performClick();
    }
}
