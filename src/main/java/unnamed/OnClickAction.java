package unnamed;

import android.view.View;

/** The article page's click listener, throttled against double taps. */
public final class OnClickAction extends ThrottledClickListener {
    public OnClickAction(View.OnClickListener listener) {
        super(listener);
    }
}
