/*
 * Binds to a service on behalf of a ConnectionOwner and fans connection events out to the
 * ServiceConnections stored in connections. state moves from 2 to 3 while binding, to 1 when
 * connected, and back to 2 on a failed bind or a disconnect. A successful bind sends a delayed
 * message 1, tagged with callbacks, on the owner's handler; a connect or disconnect removes it
 * while holding the owner's lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionManager implements ServiceConnection {
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    public final ConnectionOwner owner;
    public final ConnectionConfig callbacks;
    public final HashMap connections;
    public int state;

    public ServiceConnectionManager(ConnectionOwner freebieConnection, ConnectionConfig serviceConnectionLifecycle) {
        this.owner = freebieConnection;
        this.callbacks = serviceConnectionLifecycle;
        this.connections = new HashMap();
        // A new manager starts in state 2, the same value used after a failed bind or a
        // disconnect.
        this.state = 2;
    }

    public final void bindService(String str, Executor executor) {
        this.state = 3;
        // On API 31 and above, the VM policy is loosened to permit unsafe intent launches during
        // the bind, and the finally block restores the saved policy even if bind throws.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ConnectionOwner freebieConnection = this.owner;
            this.bound = freebieConnection.binder.bind(freebieConnection.context,
                    str,
                    this.callbacks.buildIntent(freebieConnection.context),
                    this,
                    this.callbacks.flags,
                    executor);
            if (this.bound) {
                Message message = this.owner.handler.obtainMessage(1, this.callbacks);
                // Message 1 fires after owner.timeout unless a connect or disconnect callback
                // removes it first.
                this.owner.handler.sendMessageDelayed(message, this.owner.timeout);
            } else {
                // A failed bind resets state to 2 and still calls unbind; an
                // IllegalArgumentException from that call is ignored.
                this.state = 2;
                try {
                    ConnectionOwner freebieConnection2 = this.owner;
                    freebieConnection2.binder.unbind(freebieConnection2.context, this);
                } catch (IllegalArgumentException ignored) {

                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Binder, name, listener calls and state change together under owner.lock, shared with the
        // owner's other code.
        synchronized (this.owner.lock) {
            this.owner.handler.removeMessages(1, this.callbacks);
            this.binder = iBinder;
            this.componentName = componentName;
            // Every stored connection receives the callback before state becomes 1.
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.connections.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.owner.lock) {
            this.owner.handler.removeMessages(1, this.callbacks);
            // The binder is cleared while componentName is still updated, so it names the service
            // that disconnected.
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.connections.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
