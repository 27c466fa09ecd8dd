package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives DEVICE_IDLE_MODE_CHANGED and has the monitor read the idle state again. */
public final class IdleModeReceiver extends BroadcastReceiver {
    public final PowerSaveMonitor monitor;

    public IdleModeReceiver(PowerSaveMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.refreshIdleState();
    }
}
