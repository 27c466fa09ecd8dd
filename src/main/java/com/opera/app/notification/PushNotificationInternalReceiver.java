/*
 * Initialises app services on every broadcast, then passes only the remove-notification and
 * refresh-push-notification actions to PushNotificationHelper.dispatchIntent; any other action,
 * including a null one, is dropped.
 */
package com.opera.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppServices;
import unnamed.PushNotificationHelper;

public class PushNotificationInternalReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppServices.init(context);
        String action = intent.getAction();
        if ("com.opera.app.notification.REMOVE_NOTIFICATION".equals(action) || "com.opera.app.notification.REFRESH_PUSH_NOTIFICATION".equals(action)) {
            PushNotificationHelper.dispatchIntent(context, intent);
        }
    }
}
