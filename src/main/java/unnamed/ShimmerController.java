/*
 * Wraps a ShimmerFrameLayout so callers can turn its shimmering off through the static
 * setShimmering helper.
 */
package unnamed;

import com.opera.app.custom_views.ShimmerFrameLayout;

public final class ShimmerController {
    public final ShimmerFrameLayout layout;

    public ShimmerController(ShimmerFrameLayout layout) {
        super();
        this.layout = layout;
    }

    public final void stopShimmer() {
        ShimmerFrameLayout.setShimmering(layout, false);
    }
}
