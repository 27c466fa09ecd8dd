package unnamed;

import android.view.View;

/** A click listener throttled against double taps. */
public final class SafeClickListener extends ThrottledClickListener {
    public SafeClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
