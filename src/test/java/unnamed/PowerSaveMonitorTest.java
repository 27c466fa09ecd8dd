/*
 * Checks that PowerSaveMonitor takes its deviceIdle value from the PowerManager when it is built,
 * and that its idle receiver updates that value and notifies its listeners only when the idle mode
 * really flips. The shadow PowerManager supplies the idle mode, and the broadcasts are run on the
 * main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerSaveMonitorTest {

    /**
     * Counts onIdleStateChanged calls, so the test can tell real changes from repeated broadcasts.
     */
    static final class CountingObserver implements IdleStateObserver {
        int changes;

        @Override
        public void onIdleStateChanged() {
            changes++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the mode on the Robolectric shadow of the PowerManager, which the monitor reads back
     * when it is built and when a broadcast arrives.
     */
    private void setDeviceIdle(boolean idle) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsDeviceIdleMode(idle);
    }

    @Test
    public void startsFromTheDevicesIdleState() {
        setDeviceIdle(true);
        assertTrue(new PowerSaveMonitor(app).deviceIdle);
    }

    @Test
    public void idleBroadcastsTellObserversOnlyOfRealChanges() {
        PowerSaveMonitor monitor = new PowerSaveMonitor(app);
        CountingObserver observer = new CountingObserver();
        monitor.listeners.add(observer);
        // The test registers idleReceiver for the device-idle action itself, so that the
        // broadcasts sent below reach it.
        app.registerReceiver(monitor.idleReceiver,
                new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        Intent changed = new Intent("android.os.action.DEVICE_IDLE_MODE_CHANGED");

        setDeviceIdle(true);
        // Two broadcasts with the same idle mode must produce one change, not two.
        app.sendBroadcast(changed);
        app.sendBroadcast(changed);
        // Broadcasts are delivered on the main looper, so nothing reaches the receiver until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(monitor.deviceIdle);
        assertEquals(1, observer.changes);

        setDeviceIdle(false);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(monitor.deviceIdle);
        // Flipping back to not idle is a real change, so the count goes from 1 to 2.
        assertEquals(2, observer.changes);
    }
}
