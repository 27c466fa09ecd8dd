package unnamed;

import android.util.Log;

/** The ads' debug log. */
public final class Logger {
    public void log(String message) {
        Log.d("Ads", message);
    }
}
