package unnamed;

import android.view.View;

/** The dialogs' click listener: a click throttled against double taps. */
public final class ClickListenerWrapper extends ThrottledClickListener {
    public ClickListenerWrapper(View.OnClickListener listener) {
        super(listener);
    }
}
