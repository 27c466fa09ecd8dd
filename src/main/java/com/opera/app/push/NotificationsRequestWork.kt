/*
 * Calls the server's native-push endpoint in the background, and schedules this work to repeat.
 * doWork returns early when the API is unavailable, the native push pref is off, the feature gate
 * is closed or notifications are still pending. Otherwise, unless a push was shown within the
 * 4-hour period, it sends a GET-style request built from the configured base URL. It then waits up
 * to 30 s on a latch that either the skip path or the response callback chain counts down. doWork
 * always reports success, so WorkManager never retries this work; scheduleRequest either cancels
 * the tagged work or enqueues a unique periodic request.
 */
package com.opera.app.push

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.AdStringUtils
import unnamed.AndroidUtils
import unnamed.AppServices
import unnamed.CallbackWrapper
import unnamed.CancelTask
import unnamed.CollectionCompat
import unnamed.CountDownCallback
import unnamed.DefaultsHolder
import unnamed.EmptySetHolder
import unnamed.EnqueueWork
import unnamed.ExistingWorkPolicy
import unnamed.FeatureGate
import unnamed.IoUtils
import unnamed.LazyCache
import unnamed.NetworkType
import unnamed.NotificationQueue
import unnamed.PendingNotificationStore
import unnamed.PeriodicRequest
import unnamed.PeriodicRequestBuilder
import unnamed.PrefStore
import unnamed.PushHandler
import unnamed.PushNotificationHelper
import unnamed.RemoteCallFactory
import unnamed.ResponseHandler
import unnamed.ResultBase
import unnamed.Scheduler
import unnamed.ServiceFactory
import unnamed.SystemInfoUtils
import unnamed.WorkConstraints
import unnamed.WorkTaskExecutor
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class NotificationsRequestWork(
    context: Context,
    parameters: WorkerParameters
) : Worker(context, parameters) {

    /**
     * Lazily created from ServiceFactory(24); doWork reads it and casts the result to PushHandler.
     */
    val dataSource: LazyCache

    init {
        val factory = ServiceFactory(24)
        DefaultsHolder.SENTINEL
        dataSource = LazyCache(factory)
    }

    override fun doWork(): ResultBase {
        // The same three conditions gate the receiver's one-off request.
        if (!AndroidUtils.isApiAvailable()
            || !prefs.getBoolean("enable_native_push_config", false)
            || !FeatureGate.isEnabled()
        ) {
            return ResultBase.success()
        }
        val context = applicationContext
        // Any notification still queued skips this round entirely.
        if (!NotificationQueue(context, PendingNotificationStore(context, 12)).getPending().isEmpty()) {
            return ResultBase.success()
        }

        // Counted down once, either directly on the skip path or through the CountDownCallback
        // passed into the callback chain.
        val awaitForResponse = CountDownLatch(1)

        // isPushRecent with the 4-hour period skips polling when a push arrived recently.
        if (!prefs.getBoolean("enable_native_push_config", false) ||
            !FeatureGate.isEnabled() ||
            PushNotificationHelper.isPushRecent(PERIODIC_INTERVAL_MS)
        ) {
            awaitForResponse.countDown()
        } else {
            // The value is unused; the call forces the lazy instance to be created.
            dataSource.get() as PushHandler
            val callback = CallbackWrapper(5, CountDownCallback(3, awaitForResponse))
            val config = Scheduler.getAppConfig()
            // Without config the callback gets null right away, and no request is sent.
            if (config == null) {
                callback.onResult(null)
            } else {
                // Keeps the scheme, authority and path of baseUrl unchanged and appends the fixed
                // path and query parameters after them.
                val uri = Uri.parse(config.baseUrl)
                val builder = Uri.Builder()
                builder.scheme(uri.scheme)
                    .encodedAuthority(uri.encodedAuthority)
                    .encodedPath(uri.encodedPath)
                    .appendEncodedPath("v1/news/nativepush/personality")
                    .appendQueryParameter("product", "newslite")
                    .appendQueryParameter("ac", AdStringUtils.acParameter())
                    .appendQueryParameter("low_perf", SystemInfoUtils.isLowPerfEnabled.toString())
                    .appendQueryParameter("lang", IoUtils.localeTag(Locale.getDefault()))
                    .appendQueryParameter("exclude", "summary")
                    .appendQueryParameter("uid", config.userId)
                // No request body is sent, only the URL.
                AppServices.dispatcher.send(
                    builder.build().toString(),
                    null,
                    ResponseHandler(config, callback, 2)
                )
            }
        }
        try {
            // The timeout result is ignored; the worker continues after at most 30000 ms.
            awaitForResponse.await(AWAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            // ignore
        }

        // Success in every case, so failures never trigger WorkManager backoff.
        return ResultBase.success()
    }

    companion object {
        // 4 hours
        const val PERIODIC_INTERVAL_MS = 1000L * 60 * 60 * 4

        // 1 hour
        const val FLEX_INTERVAL_MS = 1000L * 60 * 60

        // random delay
        const val RANDOM_DELAY_MS = 1000 * 60

        // 30s
        const val AWAIT_TIMEOUT_MS = 15000L * 2

        /**
         * Created on first companion access, which reads AppServices.appContext, so
         * AppServices.init must have run before then.
         */
        private val prefs: SharedPreferences = AppServices.appContext.getSharedPreferences(
            PrefStore.PUSH_NOTIFICATIONS.storeId,
            Context.MODE_PRIVATE
        )

        @JvmField
        val random = Random()

        @JvmStatic
        fun scheduleRequest() {
            // When push is disabled, everything tagged "request_polled_push" is cancelled; this
            // covers both the periodic request and the receiver's one-off request.
            if (!AndroidUtils.isApiAvailable() || !prefs.getBoolean(
                    "enable_native_push_config",
                    false
                )
            ) {
                //cancel task
                val workManager = RemoteCallFactory.getWorkManager(AppServices.appContext) ?: return
                // The cancellation runs on WorkManager's task thread, not on the caller's thread.
                val cancelTask = CancelTask(workManager, "request_polled_push", 1)
                (workManager.taskExecutor as WorkTaskExecutor).executeOnTaskThread(cancelTask)
                return
            }

            if (!AndroidUtils.isApiAvailable() || !prefs.getBoolean(
                    "enable_native_push_config",
                    false
                )
            ) return

            RemoteCallFactory.getWorkManager(AppServices.appContext)?.let { workManager ->
                val unit = TimeUnit.MILLISECONDS
                // Period 14400000 ms (4 h) with a 3600000 ms (1 h) flex window, so each run falls
                // in the last hour of its period.
                val workerBuilder = PeriodicRequestBuilder(
                    NotificationsRequestWork::class.java,
                    PERIODIC_INTERVAL_MS,
                    unit,
                    FLEX_INTERVAL_MS,
                    unit
                ).addTag("request_polled_push") as PeriodicRequestBuilder

                val triggers = LinkedHashSet<Any?>()
                val networkType = NetworkType.CONNECTED
                val triggerSet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CollectionCompat.toSet(triggers)
                } else {
                    EmptySetHolder.instance
                }
                workerBuilder.setConstraints(
                    WorkConstraints(networkType, true, false, false, false, -1L, -1L, triggerSet)
                )

                (workerBuilder.build() as PeriodicRequest).let {
                    // With KEEP, an existing periodic schedule under this name is left untouched
                    // rather than restarted, so repeated calls do not reset the period.
                    EnqueueWork(
                        workManager,
                        "periodic_request_polled_push",
                        ExistingWorkPolicy.KEEP,
                        Collections.singletonList(it)
                    ).enqueue()
                }
            }
        }
    }
}
