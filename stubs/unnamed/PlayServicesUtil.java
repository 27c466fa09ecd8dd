// Stand-in for Play services' GoogleApiAvailability check: hands on to the served GoogleApiAvailabilityLight
// (0 = available; without Play services installed it reports them missing).
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class PlayServicesUtil {
    private PlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }
}
