/*
 * Wraps a new empty Space view in a ViewWrapper for use as a layout spacer.
 */
package unnamed;

import android.content.Context;
import android.widget.Space;

public final class SpaceView extends ViewWrapper {

    public SpaceView(Context context) {
        super(new Space(context));
    }
}
