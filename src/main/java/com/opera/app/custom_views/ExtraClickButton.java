/*
 * A button that calls an optional extra listener on every click, before the normal click handling.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BaseButton;
import unnamed.ExtraClickable;

public class ExtraClickButton extends BaseButton implements ExtraClickable {

    public View.OnClickListener extraClickListener;

    public ExtraClickButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void setExtraClickListener(View.OnClickListener listener) {
        extraClickListener = listener;
    }

    @Override
    public final boolean performClick() {
        // The extra listener runs before super.performClick and even when no regular
        // OnClickListener is set; only the result of super is returned.
        if (extraClickListener != null) {
            extraClickListener.onClick(this);
        }
        return super.performClick();
    }
}
