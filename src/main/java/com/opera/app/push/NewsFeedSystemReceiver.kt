/*
 * Reacts to two system broadcasts to drive push work. On screen unlock, when the API is available,
 * the native push pref is on and the feature gate passes, it enqueues a one-off
 * NotificationsRequestWork job under a unique name. That job has a random start delay and a
 * connected-network constraint. The news bar is then refreshed whether or not the job was
 * enqueued. When the charger is connected, it schedules NewsPushUploadWorker if either unsent
 * tracking queue in PushTokenRetry's prefs holds data.
 */
package com.opera.app.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import unnamed.AndroidUtils
import unnamed.AppServices
import unnamed.CollectionCompat
import unnamed.EmptySetHolder
import unnamed.ExistingWorkPolicy
import unnamed.FeatureGate
import unnamed.MainThread2
import unnamed.NetworkType
import unnamed.NewsBarManager
import unnamed.OneTimeRequest
import unnamed.OneTimeRequestBuilder
import unnamed.PrefStore
import unnamed.PushTokenRetry
import unnamed.RemoteCallFactory
import unnamed.WorkConstraints
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class NewsFeedSystemReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Initialized first, because both branches read AppServices state.
        AppServices.init(context)
        val action = intent.action ?: return
        when {
            Intent.ACTION_USER_PRESENT == action -> {
                val apiAvailable = AndroidUtils.isApiAvailable()
                val store = PrefStore.PUSH_NOTIFICATIONS
                // The same three checks appear twice, and all of them must hold.
                if (apiAvailable
                    && AppServices.appContext.getSharedPreferences(store.storeId, Context.MODE_PRIVATE)
                        .getBoolean("enable_native_push_config", false)
                    && FeatureGate.isEnabled()
                    && AndroidUtils.isApiAvailable()
                    && AppServices.appContext.getSharedPreferences(store.storeId, Context.MODE_PRIVATE)
                        .getBoolean("enable_native_push_config", false)
                    && FeatureGate.isEnabled()
                ) {
                    // A null WorkManager skips scheduling without error.
                    val workManager = RemoteCallFactory.getWorkManager(AppServices.appContext)
                    if (workManager != null) {
                        val builder = OneTimeRequestBuilder(NotificationsRequestWork::class.java)
                            .addTag("request_polled_push") as OneTimeRequestBuilder
                        // nextInt gives 0 to RANDOM_DELAY_MS - 1, so a delay of 0 to 59999 ms that
                        // spreads requests from many devices.
                        builder.setInitialDelay(
                            NotificationsRequestWork.random.nextInt(NotificationsRequestWork.RANDOM_DELAY_MS).toLong(),
                            TimeUnit.MILLISECONDS
                        )
                        // Left empty, so the only requirement set on the constraints is the
                        // CONNECTED network type; N+ converts it through CollectionCompat, older
                        // versions use EmptySetHolder.
                        val triggers = LinkedHashSet<Any?>()
                        val networkType = NetworkType.CONNECTED
                        val triggerSet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            CollectionCompat.toSet(triggers)
                        } else {
                            EmptySetHolder.instance
                        }
                        builder.setConstraints(
                            WorkConstraints(networkType, false, false, false, false, -1L, -1L, triggerSet)
                        )
                        // With KEEP, a pending job under this name wins, so repeated unlocks do
                        // not stack requests.
                        workManager.enqueueUniqueWork(
                            "one_time_request_polled_push",
                            ExistingWorkPolicy.KEEP,
                            Collections.singletonList(builder.build() as OneTimeRequest)
                        )
                    }
                }
                // Refreshes the bar even when push polling is disabled.
                NewsBarManager.getInstance().updateNotificationBar(context, false)
            }

            Intent.ACTION_POWER_CONNECTED == action -> {
                PushTokenRetry.instance
                MainThread2.handler
                // An upload is needed if either key is non-empty. A delay of -1 sends
                // enqueueUpload down its immediate REPLACE path; otherwise the delay is drawn from
                // 0 to RETRY_INTERVAL_MS - 1 ms.
                if (!TextUtils.isEmpty(PushTokenRetry.getPrefs().getString("npt_unsent_token_track_events", null))
                    || !TextUtils.isEmpty(PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", null))
                ) {
                    // Pending token events are sent right away, push events after a random delay
                    NewsPushUploadWorker.enqueueUpload(
                        context,
                        if (!TextUtils.isEmpty(PushTokenRetry.getPrefs().getString("npt_unsent_token_track_events", null))) -1L
                        else PushTokenRetry.random.nextInt(PushTokenRetry.RETRY_INTERVAL_MS.toInt()).toLong()
                    )
                }
            }
        }
    }
}
