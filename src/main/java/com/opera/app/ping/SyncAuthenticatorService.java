/*
 * Bound service that gives callers the binder of a SyncAuthenticator created in onCreate, after
 * app services are initialised. onBind uses that field, and the service lifecycle runs onCreate
 * before onBind.
 */
package com.opera.app.ping;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppServices;
import unnamed.SyncAuthenticator;

public class SyncAuthenticatorService extends Service {
    public SyncAuthenticator authenticator;

    @Override
    public final IBinder onBind(Intent intent) {
        return this.authenticator.getIBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppServices.init(this);
        this.authenticator = new SyncAuthenticator(this);
    }
}
