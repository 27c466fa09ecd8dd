/*
 * Handles queued push work in the background. onCreate initialises app services before the base
 * class starts, then builds the push helper, sets up the news bar and retries the push token. Each
 * intent handed to onHandleWork afterwards goes to that helper's handleAction.
 */
package com.opera.app.notification;

import android.content.Intent;

import unnamed.AppServices;
import unnamed.BasePushService;
import unnamed.NewsBarManager;
import unnamed.PushNotificationHelper;
import unnamed.PushTokenRetry;

public class PushNotificationService extends BasePushService {

    public PushNotificationHelper pushNotifier;

    @Override
    public final void onCreate() {
        AppServices.init(this);
        super.onCreate();
        this.pushNotifier = new PushNotificationHelper(this);
        NewsBarManager.getInstance().init(this);
        PushTokenRetry.initAndRetry();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Each queued push action reaches the helper (the work AdTask kind 0 did for this queue).
        if (this.pushNotifier != null) {
            this.pushNotifier.handleAction(intent);
        }
    }
}
