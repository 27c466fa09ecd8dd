/*
 * Bound sync service whose onBind returns the binder of one AvroPingSyncAdapter shared by every
 * instance of the service in the process. onCreate creates the adapter only if none exists yet,
 * checking under the static lock so that two creations cannot both build one. It uses the
 * application context, so the adapter does not hold on to this service instance.
 */
package com.opera.app.ping;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppServices;
import unnamed.AvroPingSyncAdapter;

public class SyncService extends Service {
    public static final Object lock = new Object();
    public static AvroPingSyncAdapter syncAdapter = null;

    @Override
    public final IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppServices.init(this);
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new AvroPingSyncAdapter(getApplicationContext());
            }
        }
    }
}
