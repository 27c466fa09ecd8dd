/*
 * Keeps a lazily created singleton that wraps TintResources and applies tint through color
 * filters. getInstance and initialize share the class lock, so the instance and its hooks are set
 * up once. The static applyTint works on any drawable without the singleton.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

public final class TintManager2 {
    public static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;
    public static TintManager2 INSTANCE;
    public TintResources resourceManager;

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static synchronized TintManager2 getInstance() {
        if (INSTANCE == null) {
            initialize();
        }
        return INSTANCE;
    }

    public static synchronized void initialize() {
        if (INSTANCE == null) {
            INSTANCE = new TintManager2();
            INSTANCE.resourceManager = TintResources.getInstance();
            INSTANCE.resourceManager.setHooks(new TintHooks(0));
        }
    }

    public static void applyTint(final Drawable d,
                                 final TintSpec tintInfo, final int[] state) {
        PorterDuff.Mode defaultTintMode = TintResources.DEFAULT_MODE;
        int[] currentState = d.getState();
        // Read only so that the state holder class is initialized
        int[] unusedStates = DrawableStates.STATES;
        // Tints only when mutate() returns the same drawable, so the filter lands on the object
        // the caller holds.
        if (d.mutate() == d) {
            // Setting an empty state and then the saved one makes a stateful LayerDrawable
            // re-evaluate its layers.
            if (d instanceof LayerDrawable && d.isStateful()) {
                d.setState(new int[]{});
                d.setState(currentState);
            }

            if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                ColorStateList tintList = tintInfo.hasTintList ? (ColorStateList) tintInfo.tintList : null;
                // A missing tint list gives a null filter, and a missing mode falls back to
                // TintResources.DEFAULT_MODE. The color is the list's color for the given state,
                // or 0 when no entry matches.
                PorterDuff.Mode tintMode = tintInfo.hasTintMode ? (PorterDuff.Mode) tintInfo.tintMode : defaultTintMode;
                d.setColorFilter(tintList != null && tintMode != null
                        ? TintResources.createColorFilter(tintList.getColorForState(state, 0), tintMode)
                        : null);
            } else {
                // With neither a tint list nor a mode set, any existing color filter is removed.
                d.clearColorFilter();
            }

            if (Build.VERSION.SDK_INT <= 23) {
                // Pre-v23 there is no guarantee that a state change will invoke an invalidation,
                // so we force it ourselves
                d.invalidateSelf();
            }
        }
    }

    public final synchronized Drawable getDrawable(final Context context,
                                                   final int resId) {
        return resourceManager.getDrawable(context, resId);
    }
}
