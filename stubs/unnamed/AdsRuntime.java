// Stand-in for the Google Mobile Ads runtime (zzt): its error reporter.
package unnamed;

import android.util.Log;

public final class AdsRuntime {
    /** Reports an error caught at a named place of the SDK. */
    public static final class ErrorReporter {
        public final void report(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }

    public static final AdsRuntime instance = new AdsRuntime();
    public final ErrorReporter errorReporter = new ErrorReporter();
}
