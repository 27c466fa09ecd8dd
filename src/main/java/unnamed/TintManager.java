/*
 * Holds tint constants and builds the color state lists for a switch's thumb and track from the
 * current theme. Both builders fill three entries in the same order: disabled, checked, then
 * default. A ColorStateList uses the first entry whose states match, so the empty default set has
 * to stay last or it would shadow the others.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.opera.app.newslite.R;

import java.util.WeakHashMap;

public final class TintManager {

    public static TintManager instance;

    public static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;

    public static final TintHelper TINT_HELPER = new TintHelper();

    public static final int[] EMPTY_STATE_1 = new int[0];
    public static final int[] EMPTY_STATE_2 = new int[0];
    public static final int[] EMPTY_STATE_3 = new int[0];
    public static final int[] EMPTY_STATE_4 = new int[0];
    public static final int[] THUMB_DRAWABLES = {
        R.drawable.abc_switch_track_mtrl_alpha, R.drawable.abc_switch_thumb_material};
    public static final int[] EMPTY_STATE_5 = new int[0];

    /**
     * A WeakHashMap drops an entry once its key is no longer strongly reachable.
     */
    public WeakHashMap tintCache;

    /**
     * Linear search over the array; an empty array returns false.
     */
    public static boolean contains(int[] list, int number) {
        for (int candidate : list) {
            if (candidate == number) {
                return true;
            }
        }
        return false;
    }

    public static ColorStateList createSwitchThumbColors(Context context, int accentColorAttr) {
        int[][] states = new int[3][];
        int[] colors = new int[3];
        int thumbNormalColorAttr = R.attr.colorSwitchThumbNormal;

        ColorStateList thumbColor = ThemeColors.getThemeColorStateList(context, thumbNormalColorAttr);
        // When the theme's thumb color is a stateful list, its disabled and default colors are
        // read from it; otherwise, e.g. for a plain color, the disabled color is derived from the
        // attribute by getDisabledThemeAttrColor.
        if (thumbColor != null && thumbColor.isStateful()) {
            // A stateful thumb color list supplies the disabled and the default color.
            states[0] = ThemeColors.DISABLED_STATE_SET;
            colors[0] = thumbColor.getColorForState(states[0], 0);
            states[1] = ThemeColors.CHECKED_STATE_SET;
            // The checked color comes from the accent attribute in both branches.
            colors[1] = ThemeColors.getThemeAttrColor(context, accentColorAttr);
            states[2] = ThemeColors.EMPTY_STATE_SET;
            colors[2] = thumbColor.getDefaultColor();
        } else {
            states[0] = ThemeColors.DISABLED_STATE_SET;
            colors[0] = ThemeColors.getDisabledThemeAttrColor(context, thumbNormalColorAttr);

            states[1] = ThemeColors.CHECKED_STATE_SET;
            colors[1] = ThemeColors.getThemeAttrColor(context, accentColorAttr);

            states[2] = ThemeColors.EMPTY_STATE_SET;
            colors[2] = ThemeColors.getThemeAttrColor(context, thumbNormalColorAttr);
        }
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createSwitchTrackColors(Context context, int accentColorAttr) {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        states[0] = ThemeColors.DISABLED_STATE_SET;
        // Track colors are theme colors passed with an alpha argument: 0.1f of the foreground when
        // disabled, 0.3f of the accent when checked and 0.3f of the foreground otherwise.
        colors[0] =
            ThemeColors.getThemeAttrColorWithAlpha(
                context,
                android.R.attr.colorForeground,
                0.1f);

        states[1] = ThemeColors.CHECKED_STATE_SET;
        colors[1] = ThemeColors.getThemeAttrColorWithAlpha(context, accentColorAttr, 0.3f);

        states[2] = ThemeColors.EMPTY_STATE_SET;
        colors[2] =
            ThemeColors.getThemeAttrColorWithAlpha(
                context,
                android.R.attr.colorForeground,
                0.3f);

        return new ColorStateList(states, colors);
    }

}
