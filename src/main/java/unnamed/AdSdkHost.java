package unnamed;

import android.content.Context;

import com.opera.ad.listener.AdClickDelegate;
import com.opera.ad.listener.UserAgentDelegate;

/**
 * Owner of the ranked requests that load ads of one placement through the in-house ad SDK. The
 * statics are the app's SDK settings, set once per process.
 */
public class AdSdkHost extends RequestOwner {
    public static boolean sdkInitialized;
    public static boolean enabled;
    public static boolean forceDeferredAnalytics;
    public static AdClickDelegate clickDelegate;
    public static UserAgentDelegate userAgentDelegate;
    // The ad server base URL handed to the SDK; empty keeps the SDK's own.
    public static String targetUrl;
    public static String lastValue;

    public final Context appContext;
    public final String placementId;

    public AdSdkHost(Context context, String placementId, RequestTracker tracker) {
        super(tracker, placementId, "app");
        this.appContext = context.getApplicationContext();
        this.placementId = placementId;
    }
}
