// Stand-in for Play services ads' ad-data helper of search ads: reads the device signals and adds them to the request URI.
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class AdDataHelper {
    /** Gives the encoded signals for a context. */
    public interface SignalSource {
        String getSignals(Context context) throws AdDataException;
    }

    public SignalSource signalSource;

    /** The URI with the signals as its "ms" parameter. */
    public static Uri appendSignals(Uri uri, String signals) {
        return uri.buildUpon().appendQueryParameter("ms", signals).build();
    }
}
