/*
 * Broadcast receiver that, on any broadcast it receives, releases every FirebaseInitHelper in
 * INSTANCES and then unregisters itself from the stored context, so it acts only once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static final AtomicReference INSTANCE = new AtomicReference();
    public final Context context;

    public ShutdownReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Iterating under FirebaseInitHelper.LOCK keeps INSTANCES from changing during the loop
        // when other code takes the same lock.
        synchronized (FirebaseInitHelper.LOCK) {
            for (FirebaseInitHelper firebaseInitHelper : FirebaseInitHelper.INSTANCES.values()) {
                firebaseInitHelper.release();
            }
        }
        // Unregisters from the stored context, not from the context passed to onReceive.
        this.context.unregisterReceiver(this);
    }
}
