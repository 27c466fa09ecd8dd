/*
 * A text view that calls an optional extra listener on each click. It can also be set to ignore
 * touches that fall beside the text on a line, so that only the text itself reacts.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BaseTextView;
import unnamed.ExtraClickable;

public class ExtraClickTextView extends BaseTextView implements ExtraClickable {

    public View.OnClickListener extraClickListener;

    public boolean blankClickable = true;

    public ExtraClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setExtraClickListener(View.OnClickListener listener) {
        extraClickListener = listener;
    }

    @Override
    public final boolean performClick() {
        if (extraClickListener != null) {
            extraClickListener.onClick(this);
        }
        return super.performClick();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // By default any touch on the view is handled as usual.
        if (blankClickable) {
            return super.onTouchEvent(event);
        }
        int lineCount = getLineCount();
        if (lineCount < 1) {
            return false;
        }
        Layout textLayout = getLayout();
        if (textLayout == null) {
            return false;
        }
        float eventY = event.getY();
        float firstLineTopY = textLayout.getLineTop(0);
        int touchLine = -1;
        // The loop picks the first line whose bottom is at or below the touch. A touch above the
        // first line, or below the last line, matches no line and falls through to normal
        // handling.
        if (!(eventY < firstLineTopY)) {
            for (int i = 0; i < lineCount; i++) {
                if (eventY <= textLayout.getLineBottom(i)) {
                    touchLine = i;
                    break;
                }
            }
        }
        if (touchLine < 0) {
            return super.onTouchEvent(event);
        }
        float touchX = event.getX();
        boolean eventHandled = false;
        // For an RTL layout, with the view 300 px wide, 16 px right padding and a 100 px line, a
        // touch counts when x is between 184 and 284.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            if (touchX >= getRight() - getLeft() - getPaddingRight() - textLayout.getLineWidth(touchLine)
                    && touchX <= getRight() - getLeft() - getPaddingRight()) {
                eventHandled = true;
            }
        } else {
            // For an LTR layout, with 16 px left padding and a 100 px line, a touch counts when x
            // is between 16 and 116; at x = 150 the method returns false.
            if (touchX <= getPaddingLeft() + textLayout.getLineWidth(touchLine)
                    && touchX >= getPaddingLeft()) {
                eventHandled = true;
            }
        }
        if (eventHandled) {
            return super.onTouchEvent(event);
        }
        // Returning false on ACTION_DOWN means the view gets no further events for that gesture,
        // so no click follows.
        return false;
    }

    public void setBlankClickable(boolean blankClickable) {
        this.blankClickable = blankClickable;
    }
}
