package unnamed;

import android.os.SystemClock;
import android.view.View;

/** Hands a click on unless it follows the previous one within 500 ms (a double tap). */
public class ThrottledClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500;
    public final View.OnClickListener listener;
    public long lastClick = -MIN_INTERVAL_MS;

    public ThrottledClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        lastClick = now;
        listener.onClick(v);
    }
}
