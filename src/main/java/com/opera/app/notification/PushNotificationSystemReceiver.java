/*
 * Reacts when the user unlocks the device (ACTION_USER_PRESENT) and ignores every other action. It
 * records the unlock time, then puts push notifications back in front of the user along one of
 * three paths. If the pending-notification queue is not empty, the helper is asked to show pending
 * notifications. Otherwise, from API 23 on, the newest active "news" notification is re-posted
 * here directly. On older versions the helper is asked to bump the active notifications.
 */
package com.opera.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import unnamed.AppServices;
import unnamed.NotificationQueue;
import unnamed.PendingNotificationStore;
import unnamed.PushNotificationHelper;

public class PushNotificationSystemReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent pushIntent;
        AppServices.init(context);
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                ((SharedPreferences) PushNotificationHelper.prefs.get()).edit().putLong("NOTIFICATION_PUSH_USER_PRESENT_TIME", System.currentTimeMillis())
                        .apply();
                // Queued notifications come first: when any are pending, showing them replaces the
                // re-post of active ones for this unlock.
                if (!new NotificationQueue(context, new PendingNotificationStore(context, 12)).getPending().isEmpty()) {
                    pushIntent = PushNotificationHelper.createIntent(context, "com.opera.app.notification.SHOW_PENDING_NOTIFICATIONS", null, null);
                    PushNotificationHelper.dispatchIntent(context, pushIntent);
                } else if (Build.VERSION.SDK_INT >= 23) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                    StatusBarNotification[] notifications = null;
                    // If reading the active notifications throws, the array stays null and the
                    // re-post is skipped.
                    try {
                        notifications = notificationManager.getActiveNotifications();
                    } catch (Exception e) {
                    }
                    if (notifications != null && notifications.length > 0) {
                        StatusBarNotification prev = null;
                        // Only "news" notifications compete. Starting at -1 lets any with a
                        // non-negative when win; on equal times the first one seen is kept.
                        long recentPostTime = -1;
                        for (StatusBarNotification notification : notifications) {
                            long postTime = notification.getNotification().when;
                            if ("news".equals(notification.getTag()) && recentPostTime < postTime) {
                                prev = notification;
                                recentPostTime = postTime;
                            }
                        }
                        // Re-post the newest "news" notification that is flagged to alert only once
                        if (prev != null) {
                            Notification notification2 = prev.getNotification();
                            String tag = prev.getTag();
                            if ("news".equals(tag) && (notification2.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0) {
                                // Giving the notification the current time as its timestamp moves
                                // it to now. Posting again under the same tag and id replaces the
                                // shown one, and the only-alert-once flag keeps the update from
                                // alerting again.
                                notification2.when = System.currentTimeMillis();
                                try {
                                    // A RuntimeException from notify is swallowed, leaving the
                                    // earlier notification as it was.
                                    notificationManager.notify(tag, prev.getId(), notification2);
                                } catch (RuntimeException e2) {
                                }
                            }
                        }
                    }
                } else {
                    pushIntent = PushNotificationHelper.createIntent(context, "com.opera.app.notification.BUMP_ACTIVE_NOTIFICATIONS", null, null);
                    PushNotificationHelper.dispatchIntent(context, pushIntent);
                }
            }
        }
    }
}
