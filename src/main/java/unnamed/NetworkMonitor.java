package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * The connectivity monitor (ServiceFactory kind 15): reads the active network, counting it as
 * disabled while the device idles, and tells its listeners on the main thread when the connection
 * or its type changes.
 */
public final class NetworkMonitor implements IdleStateObserver {
    public static boolean initialized;

    public final Object lock = new Object();
    public final ArrayList<ResultCallback3> listeners = new ArrayList<>();
    public NetworkState lastState;
    public Snapshot snapshot;
    public final LazyCache telephonyLazy = new LazyCache(() -> new SignalStrengthMonitor(AppServices.getTelephonyManager()));
    public final LazyCache powerMonitor = AppServices.lazyStorage;
    public final NetworkCallbackImpl networkCallback = new NetworkCallbackImpl(this);

    public NetworkState getState() {
        NetworkInfo info = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) AppServices.lazyDatabase.get();
            if (manager != null) {
                info = manager.getActiveNetworkInfo();
            }
        } catch (SecurityException e) {
            // without ACCESS_NETWORK_STATE the state reads as no network
        }
        return new NetworkState(info, ((PowerSaveMonitor) powerMonitor.get()).deviceIdle);
    }

    public Snapshot getSnapshot() {
        synchronized (lock) {
            if (snapshot == null) {
                snapshot = new Snapshot(getState().isConnected2());
            }
            return snapshot;
        }
    }

    public void addListener(ResultCallback3 listener) {
        synchronized (lock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /** Re-reads the state; on a change of connection or type the listeners hear of it. */
    public void onNetworkChanged() {
        final NetworkState state = getState();
        final ResultCallback3[] targets;
        synchronized (lock) {
            NetworkState previous = lastState;
            lastState = state;
            snapshot = new Snapshot(state.isConnected2());
            if (previous != null && previous.isConnected2() == state.isConnected2()
                    && previous.getConnectionType() == state.getConnectionType()) {
                return;
            }
            targets = listeners.toArray(new ResultCallback3[0]);
        }
        MainThread2.runOnMainThread(() -> {
            for (ResultCallback3 target : targets) {
                target.onResult(state);
            }
        });
    }

    @Override
    public void onIdleStateChanged() {
        onNetworkChanged();
    }
}
