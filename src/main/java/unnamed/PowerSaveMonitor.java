/*
 * Tracks whether the device is in doze idle mode and notifies registered IdleStateObservers when
 * that changes. The state is read at construction and read again by refreshIdleState, which
 * notifies only on a change. Below API 23, or without a PowerManager, the state is always false.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;

public final class PowerSaveMonitor
{
    public static boolean enabled;
    public final Context context;
    public final ObserverList listeners;
    public final IdleModeReceiver idleReceiver;
    /**
     * Volatile, so other threads see the latest value written by refreshIdleState.
     */
    public volatile boolean deviceIdle;
    public final PowerManager powerManager;
    
    public PowerSaveMonitor(final Context context) {
        this.listeners = new ObserverList();
        this.idleReceiver = new IdleModeReceiver(this);
        this.context = context;
        this.powerManager = (PowerManager)context.getSystemService("power");
        this.deviceIdle = (this.powerManager != null && Build.VERSION.SDK_INT >= 23 && this.powerManager.isDeviceIdleMode());
    }
    
    public final void refreshIdleState() {
        final Handler handler = MainThread2.handler;
        final PowerManager powerManager = this.powerManager;
        boolean deviceIdleMode = false;
        if (powerManager != null && Build.VERSION.SDK_INT >= 23) {
            deviceIdleMode = powerManager.isDeviceIdleMode();
        }
        // An unchanged value means no notifications at all, so repeated refreshes cost little.
        if (this.deviceIdle == deviceIdleMode) {
            return;
        }
        this.deviceIdle = deviceIdleMode;
        final ObserverIterator iterator = (ObserverIterator)this.listeners.iterator();
        while (iterator.hasNext()) {
            ((IdleStateObserver)((IdleStateListener)iterator.next())).onIdleStateChanged();
        }
    }
}
