/*
 * Forwards each system network callback it overrides (available, lost, capabilities changed) to
 * NetworkMonitor.onNetworkChanged, which re-reads the active network itself and so needs no
 * argument.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Hands the system's network changes to the connectivity monitor. */
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkCallbackImpl(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.onNetworkChanged();
    }

    @Override
    public void onLost(Network network) {
        monitor.onNetworkChanged();
    }

    /**
     * This can fire often; the monitor tells its listeners only when the connection or its type
     * changed.
     */
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        monitor.onNetworkChanged();
    }
}
