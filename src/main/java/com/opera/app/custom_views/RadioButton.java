/*
 * Text view that shows a radio indicator as its start compound drawable and acts as one choice
 * among sibling RadioButtons. Checked state lives in a field and is merged into the drawable state
 * so the indicator redraws. The same state is reported to accessibility events and node info.
 * Checking it runs a task over each RadioButton child of the same parent. A click can only check
 * it, never uncheck it.
 */
package com.opera.app.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import unnamed.BaseTextView;
import unnamed.CheckedChangeListener;
import unnamed.Notifier;
import unnamed.RadioDrawable;
import unnamed.RunnableTask;
import unnamed.Styleable;

public class RadioButton extends BaseTextView implements Checkable {
    public static final int[] CHECKED_STATE_SET = {16842912};
    public boolean checked;
    public final RadioDrawable radioDrawable;

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.radioDrawable = new RadioDrawable(this, getContext());
        setClickable(true);
        setFocusable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RADIO_BUTTON);
        // Initial state comes from attribute index 0, false when absent. getParent() is null
        // during construction, so siblings are not visited here.
        setChecked(a.getBoolean(0, false));
        a.recycle();
        setCompoundDrawablesRelativeWithIntrinsicBounds(this.radioDrawable, null, null, null);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        this.radioDrawable.invalidateSelf();
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        if (isChecked()) {
            // One extra slot is reserved so the checked state can be merged into the array.
            return View.mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), CHECKED_STATE_SET);
        }
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setChecked(this.checked);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setChecked(this.checked);
    }

    @Override
    public final boolean performClick() {
        toggle();
        // super.performClick returns false when no click listener handled the click, and the view
        // then plays the click sound itself.
        boolean performClick = super.performClick();
        if (!performClick) {
            playSoundEffect(0);
        }
        return performClick;
    }

    @Override // android.widget.Checkable
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            // Siblings are visited only on a change to checked while the view has a parent;
            // unchecking touches nothing else.
            if (checked && getParent() != null) {
                Notifier.forEachChild((View) getParent(), RadioButton.class, new RunnableTask(25, this));
            }
        }
    }

    public void setListener(CheckedChangeListener listener) {
    }

    @Override
    public final void toggle() {
        // An already checked button stays checked, so tapping a selected choice does not clear it.
        if (!isChecked()) {
            setChecked(true);
        }
    }
}
