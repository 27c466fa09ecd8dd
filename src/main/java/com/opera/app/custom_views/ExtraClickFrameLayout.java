/*
 * A frame layout that passes every touch, whether it is headed for a child or handled by the
 * layout itself, to a GestureDetector backed by GestureListener, while never taking touches from
 * its children. Setting the extra listener resets clickHandled.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ExtraClickable;
import unnamed.GestureListener;

public class ExtraClickFrameLayout extends FrameLayout implements ExtraClickable {

    public final GestureDetector gestureDetector;
    public View.OnClickListener extraClickListener;
    public boolean clickHandled;

    public ExtraClickFrameLayout(Context context, AttributeSet set) {
        super(context, set);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public void setExtraClickListener(View.OnClickListener listener) {
        applyExtraClickListener(listener);
    }

    /**
     * Called by setExtraClickListener; the flag is cleared each time a listener is stored.
     */
    public final void applyExtraClickListener(View.OnClickListener listener) {
        extraClickListener = listener;
        clickHandled = false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // The layout only watches touches headed for its children; returning false means it never
        // steals them.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
