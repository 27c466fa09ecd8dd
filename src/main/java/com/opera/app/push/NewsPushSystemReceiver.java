/*
 * On the user-present broadcast, this initializes the app services. Only when an unsent FCM token
 * is still stored, it either creates the shared PushTokenRetry or, if one already exists, asks it
 * to retry.
 */
package com.opera.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppServices;
import unnamed.PushTokenRetry;

/** On unlock (USER_PRESENT), push tokens that could not be sent yet are sent again. */
public class NewsPushSystemReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        AppServices.init(context);
        if (PushTokenRetry.getPrefs().getString("npt_unsent_fcm_token", null) == null) {
            return;
        }
        // A new instance is only constructed here; the retry call goes to an instance that already
        // exists.
        if (PushTokenRetry.instance == null) {
            PushTokenRetry.instance = new PushTokenRetry();
        } else {
            PushTokenRetry.instance.retryUnsentTokens();
        }
    }
}
