/*
 * A card view that passes every touch, whether it is intercepted from a child or handled by the
 * card itself, to a GestureDetector backed by GestureListener. It also calls a blank-click
 * listener on each ACTION_DOWN that reaches the card's own onTouchEvent. Setting the extra
 * listener resets clickHandled.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BaseCardView;
import unnamed.ExtraClickable;
import unnamed.GestureListener;

public class ExtraClickCardView extends BaseCardView implements ExtraClickable {

    public final GestureDetector gestureDetector;
    public View.OnClickListener extraClickListener;
    public View.OnClickListener blankClickListener;
    public boolean clickHandled;

    public ExtraClickCardView(Context context) {
        super(context, null);
        // Both constructors build the detector in the same way, so the card behaves the same
        // whether it is built from code or from a layout.
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    public ExtraClickCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public void setExtraClickListener(View.OnClickListener listener) {
        applyExtraClickListener(listener);
    }

    public void setBlankClickListener(View.OnClickListener listener) {
        this.blankClickListener = listener;
    }

    public final void applyExtraClickListener(View.OnClickListener listener) {
        extraClickListener = listener;
        // The flag is reset so that the new listener starts from an unhandled state.
        clickHandled = false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // The card only watches touches headed for its children; returning false leaves them to
        // the children.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Called on ACTION_DOWN before super processes the touch, so only touches that no
                // child consumed reach it.
                if (blankClickListener != null) {
                    blankClickListener.onClick(this);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
