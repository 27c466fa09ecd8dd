/*
 * Constant state shared by tinted drawables. It carries the wrapped drawable's state, a tint list,
 * a tint mode and this state's own changing-configuration mask, and every TintedDrawable it
 * creates shares this state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
    public Drawable.ConstantState delegate;
    public int changingConfigs;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = TintHolder.DEFAULT_TINT_MODE;

    /**
     * A null source leaves the delegate null, the tint null and the mode at the default. Otherwise
     * the delegate and tint list are copied by reference, not cloned.
     */
    public TintedDrawableState(TintedDrawableState sourceState) {
        if (sourceState != null) {
            changingConfigs = sourceState.changingConfigs;
            delegate = sourceState.delegate;
            tint = sourceState.tint;
            tintMode = sourceState.tintMode;
        }
    }

    @Override
    public final Drawable newDrawable() {
        return new TintedDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new TintedDrawable(this, res);
    }

    @Override
    public final int getChangingConfigurations() {
        // ORs this state's own mask with the delegate's, so a change relevant to either one
        // counts. With no delegate, only changingConfigs is used.
        return changingConfigs | (delegate != null ? delegate.getChangingConfigurations() : 0);
    }
}
