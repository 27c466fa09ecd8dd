/*
 * Reports whether the active network is metered, through ConnectivityManager.
 */
package unnamed;

import android.net.ConnectivityManager;

public abstract class NetworkUtil {
    public static boolean isMeteredNetwork(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }
}
