/*
 * A TelephonyCallback for signal-strength updates that keeps a reference to the
 * SignalStrengthMonitor it was created for.
 */
package unnamed;

import android.os.Handler;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

public final class SignalStrengthCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
    public final SignalStrengthMonitor owner;

    public SignalStrengthCallback(SignalStrengthMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        this.owner.getClass();
        Handler handler = MainThread2.handler;
        // Reads the ASU level reflectively, falling back to the GSM signal strength.
        try {
            Object level = null;
            try {
                // A Throwable from the reflective call leaves level null, so the unboxing below
                // throws NullPointerException and control goes to the GSM fallback.
                level = StringUtils2.invokeReflective(signalStrength, "getAsuLevel", null, new Object[0]);
            } catch (Throwable ignored) {
            }
            ((Integer) level).intValue();
        } catch (Exception unused) {
            signalStrength.getGsmSignalStrength();
        }
    }
}
