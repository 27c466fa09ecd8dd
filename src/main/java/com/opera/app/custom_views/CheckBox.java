/*
 * A text view that acts as a checkable box. Its checked flag feeds the drawable state, the
 * accessibility event and node info, and a CheckBoxDrawable shown as the start or end compound
 * drawable. The constructor reads the icon position, the drawable type and the initial checked
 * state from styled attributes, and a click toggles the state before any click listener runs.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import unnamed.BaseTextView;
import unnamed.CheckBoxDrawable;
import unnamed.CheckBoxStyleable;
import unnamed.CheckedListener;

public class CheckBox extends BaseTextView implements Checkable {

    /**
     * Added to the drawable state while checked, so state-list drawables and the check drawable
     * can show the checked look.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public boolean checked;

    public CheckBoxDrawable checkDrawable;
    /**
     * 1 places the check drawable on the left, 2 on the right, and 3 shows no check drawable; the
     * default is 2.
     */
    public int iconMode;
    /**
     * Only 1 creates a CheckBoxDrawable; with any other value the compound drawable slots are set
     * to null.
     */
    public int drawableType;

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        // Default values
        iconMode = 2;
        drawableType = 1;
        TypedArray a = context.obtainStyledAttributes(attrs, CheckBoxStyleable.attrs);
        iconMode = a.getInteger(0, iconMode);
        drawableType = a.getInteger(2, drawableType);
        boolean checked = a.getBoolean(1, false);
        // This runs before checkDrawable exists, which is why drawableStateChanged checks it for
        // null.
        setChecked(checked);
        a.recycle();
        if (iconMode != 3) {
            if (drawableType == 1) {
                checkDrawable = new CheckBoxDrawable(this, context);
            }
            setCompoundDrawablesWithIntrinsicBounds(
                    iconMode == 1 ? checkDrawable : null,
                    null,
                    iconMode == 2 ? checkDrawable : null,
                    null);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // Makes the check drawable redraw whenever the view's drawable state changes, including a
        // change to the checked state.
        if (checkDrawable != null) checkDrawable.invalidateSelf();
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so the drawable state is refreshed only on a
        // real change.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        if (isChecked()) {
            // One extra slot is requested so that mergeDrawableStates has room to append the
            // checked state.
            return mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), CHECKED_STATE_SET);
        }
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setChecked(checked);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setChecked(checked);
    }

    @Override
    public final boolean performClick() {
        // Toggling first means the click listener and the accessibility events already see the new
        // state.
        toggle();
        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    public void setListener(CheckedListener listener) {
    }
}
