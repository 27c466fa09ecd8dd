/*
 * RadioButton that supports tints for its button, background and compound drawables, plus emoji
 * handling, by delegating each to one of four helpers. The constructor builds the helpers and has
 * each read the radioButtonStyle attributes. The tint setters store values in a helper and apply
 * them at once, and drawable-state changes reapply the background and compound tints. Overrides
 * that RadioButton's own constructor may call check the helper fields for null, because those
 * fields are assigned only after the super constructor returns.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.opera.app.newslite.R;

public final class TintedRadioButton extends RadioButton implements TintableCompoundDrawables {
    public final TextViewHelper compoundHelper;
    public final ViewBackgroundTintHelper backgroundHelper;
    public final CompoundButtonTintHelper buttonHelper;
    public EmojiTextHelper emojiHelper;

    public TintedRadioButton(Context context, AttributeSet attrs) {
        // radioButtonStyle is the default style attribute here and for every helper below, so all
        // of them read the same styled values.
        super(context, attrs, R.attr.radioButtonStyle);
        TintContextChecker.check(context);
        ThemeAttributeChecker.check(getContext(), this);
        // Created after super, so any setButtonDrawable call made while RadioButton is being
        // constructed finds no helper and skips tinting.
        buttonHelper = new CompoundButtonTintHelper(this, 1);
        buttonHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        backgroundHelper = new ViewBackgroundTintHelper(this);
        backgroundHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        compoundHelper = new TextViewHelper(this);
        compoundHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        // Goes through the lazy getter, so the emoji helper exists even if setAllCaps or
        // setFilters ran during the super constructor.
        getEmojiTextViewHelper().loadFromAttributes(attrs, R.attr.radioButtonStyle);
    }

    private EmojiTextHelper getEmojiTextViewHelper() {
        if (emojiHelper == null) {
            emojiHelper = new EmojiTextHelper(this);
        }
        return emojiHelper;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        ViewBackgroundTintHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.applySupportBackgroundTint();
        }
        TextViewHelper compoundHelper = this.compoundHelper;
        if (compoundHelper != null) {
            compoundHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        int compoundPaddingLeft = super.getCompoundPaddingLeft();
        CompoundButtonTintHelper buttonHelper = this.buttonHelper;
        if (buttonHelper != null) {
            buttonHelper.getClass();
        }
        return compoundPaddingLeft;
    }

    public ColorStateList getSupportBackgroundTintList() {
        if (backgroundHelper != null) {
            return backgroundHelper.getSupportBackgroundTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        if (backgroundHelper != null) {
            return backgroundHelper.getSupportBackgroundTintMode();
        }
        return null;
    }

    public ColorStateList getSupportButtonTintList() {
        CompoundButtonTintHelper buttonHelper = this.buttonHelper;
        if (buttonHelper != null) {
            // The helper keeps the tint values as untyped fields, so the button tint getters cast
            // them back.
            return (ColorStateList) buttonHelper.buttonTintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        CompoundButtonTintHelper buttonHelper = this.buttonHelper;
        if (buttonHelper != null) {
            return (PorterDuff.Mode) buttonHelper.buttonTintMode;
        }
        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        // Call only after construction, because compoundHelper is used here without a null check.
        return compoundHelper.getCompoundDrawablesTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return compoundHelper.getCompoundDrawablesTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // A directly set drawable and a resource id go to different helper hooks; only
        // setBackgroundResource passes the id on.
        super.setBackgroundDrawable(background);
        ViewBackgroundTintHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.clearBackgroundResource();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        ViewBackgroundTintHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setButtonDrawable(int resId) {
        // Resolves the id through ConfigHolder.getDrawable and reuses the Drawable overload, so
        // the tinting logic stays in one place.
        setButtonDrawable(ConfigHolder.getDrawable(getContext(), resId));
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        CompoundButtonTintHelper buttonHelper = this.buttonHelper;
        if (buttonHelper != null) {
            // skipNextApply stops recursion. It is raised before applyButtonTint, so if applying
            // the tint sets the button drawable again, that nested call lowers the flag and
            // returns instead of tinting again.
            if (buttonHelper.skipNextApply) {
                buttonHelper.skipNextApply = false;
                return;
            }
            buttonHelper.skipNextApply = true;
            buttonHelper.applyButtonTint();
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        TextViewHelper compoundHelper = this.compoundHelper;
        if (compoundHelper != null) {
            compoundHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        TextViewHelper compoundHelper = this.compoundHelper;
        if (compoundHelper != null) {
            compoundHelper.applyCompoundDrawablesTints();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getEmojiTextViewHelper().getFilters(filters));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintMode(tintMode);
        }
    }

    /**
     * Stores the tint, marks it as set so the helper uses it, and applies it at once;
     * setSupportButtonTintMode does the same for the mode.
     */
    public void setSupportButtonTintList(ColorStateList tint) {
        CompoundButtonTintHelper buttonHelper = this.buttonHelper;
        if (buttonHelper != null) {
            buttonHelper.buttonTintList = tint;
            buttonHelper.hasButtonTint = true;
            buttonHelper.applyButtonTint();
        }
    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        CompoundButtonTintHelper buttonHelper = this.buttonHelper;
        if (buttonHelper != null) {
            buttonHelper.buttonTintMode = tintMode;
            buttonHelper.hasButtonTintMode = true;
            buttonHelper.applyButtonTint();
        }
    }

    @Override
    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        // Applies the tint right after storing it so compound drawables already set update
        // immediately; the mode setter below does the same.
        compoundHelper.setCompoundDrawablesTintList(tint);
        compoundHelper.applyCompoundDrawablesTints();
    }

    @Override
    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        compoundHelper.setCompoundDrawablesTintMode(tintMode);
        compoundHelper.applyCompoundDrawablesTints();
    }
}
