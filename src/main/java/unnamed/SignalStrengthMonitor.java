package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Follows the mobile signal strength for the connectivity monitor: through callbackLazy (a
 * TelephonyCallback) from API 31, else through listener. registered is set once either is in place.
 */
public final class SignalStrengthMonitor {
    public boolean registered;
    public final TelephonyManager manager;
    public final LazyCache callbackLazy = new LazyCache(() -> new SignalStrengthCallback(this));
    public final PhoneStateListener listener;

    @SuppressWarnings("deprecation")
    public SignalStrengthMonitor(TelephonyManager manager) {
        this.manager = manager;
        this.listener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                ((SignalStrengthCallback) callbackLazy.get()).onSignalStrengthsChanged(signalStrength);
            }
        };
    }
}
