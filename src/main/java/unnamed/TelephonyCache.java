package unnamed;

import android.telephony.TelephonyManager;

/** The network operator read once from the telephony manager ("" without one). */
public final class TelephonyCache {
    public final TelephonyManager manager;
    private String networkOperator;

    public TelephonyCache(TelephonyManager manager) {
        this.manager = manager;
    }

    public synchronized String getNetworkOperator() {
        if (networkOperator == null) {
            String value = null;
            try {
                value = manager != null ? manager.getNetworkOperator() : null;
            } catch (RuntimeException e) {
                // unexpected framework failures read as no operator
            }
            networkOperator = value == null ? "" : value;
        }
        return networkOperator;
    }
}
