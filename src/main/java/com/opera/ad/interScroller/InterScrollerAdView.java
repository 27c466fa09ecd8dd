/*
 * Is a FrameLayout that, on each draw pass, reads the screen orientation from the resource
 * configuration and notices when it differs from the previous pass.
 */
package com.opera.ad.interScroller;

import android.graphics.Canvas;
import android.widget.FrameLayout;

public final class InterScrollerAdView extends FrameLayout {

    public Integer lastOrientation;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int orientation = getResources().getConfiguration().orientation;
        // lastOrientation stays null until the first draw, which only records the value.
        if (lastOrientation != null) {
            // Because the other operand is an int, Java unboxes lastOrientation, so this compares
            // numeric values rather than Integer identity.
            if (lastOrientation != orientation) {
                lastOrientation = orientation;
                throw null;
            }
        } else {
            lastOrientation = orientation;
        }
        throw null;
    }

    protected InterScrollerAdView() {
        super(null);
    }

}
