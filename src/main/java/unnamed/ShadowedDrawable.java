/*
 * A Drawable base that provides a shadow offset helper.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowedDrawable extends Drawable {

    public static final int NO_FLAGS = 0;

    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45));

    /**
     * The base offset is 1.5 × maxShadowSize, and forcing the corner offset adds about 0.29 ×
     * cornerRadius; for example, 4 and 10 give 6 + 2.93 = 8.93.
     */
    public static float computeShadowOffset(float maxShadowSize, float cornerRadius, boolean forceCornerOffset) {
        return forceCornerOffset ? (float) (1.5f * maxShadowSize +
                (1 - COS_45_DEGREES) * cornerRadius) : 1.5f * maxShadowSize;
    }
}
