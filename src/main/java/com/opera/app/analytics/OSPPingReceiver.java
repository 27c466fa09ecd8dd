/*
 * Receives broadcasts and starts a stats upload only for the two actions in triggerActions. App
 * services are initialized before the null check, so that happens on every delivery, while any
 * other action is ignored.
 */
package com.opera.app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.AndroidUtils;
import unnamed.AppServices;

/**
 * Triggers a stats upload when the app is updated or power is connected.
 */
public class OSPPingReceiver extends BroadcastReceiver {

    public static final HashSet<String> triggerActions = new HashSet<>(Arrays.asList(
        Intent.ACTION_MY_PACKAGE_REPLACED,
        Intent.ACTION_POWER_CONNECTED));

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppServices.init(context);

        if (intent == null) {
            return;
        }

        // A null action is simply not in the set, so such intents do nothing.
        if (triggerActions.contains(intent.getAction())) {
            AndroidUtils.uploadStats();
        }
    }
}
