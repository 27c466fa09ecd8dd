/*
 * Uploads pending push tracking events stored in PushTokenRetry's prefs, and provides the helpers
 * that schedule this upload. doWork reads the token and push event strings and sends each
 * non-empty one to a "token" or "log" path under the configured track URL. It hands both latches
 * to each TrackingCallback, then blocks for up to 60 s. The job succeeds only if the first latch
 * opens in time and the second has also reached zero; otherwise it asks WorkManager to retry.
 * buildUploadRequest sets an exponential backoff, and the enqueue helpers queue the request under
 * the unique name "news_push_upload".
 */
package com.opera.app.push

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.AppServices
import unnamed.BackoffPolicy
import unnamed.CollectionCompat
import unnamed.EmptySetHolder
import unnamed.ExistingWorkPolicy
import unnamed.ImmediateExecutor
import unnamed.WorkLogger as Logger
import unnamed.MathUtils
import unnamed.NetworkType
import unnamed.OneTimeRequest
import unnamed.OneTimeRequestBuilder
import unnamed.PushTokenRetry
import unnamed.RemoteCallFactory
import unnamed.ResultBase
import unnamed.UploadCheckTask
import unnamed.ResultFailure
import unnamed.ResultFuture
import unnamed.ResultRetry
import unnamed.ScheduleTask
import unnamed.Scheduler
import unnamed.SerialTaskExecutor
import unnamed.TrackingCallback
import unnamed.WorkConstraints
import unnamed.WorkSpec
import unnamed.WorkTaskExecutor
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class NewsPushUploadWorker(context: Context, parameters: WorkerParameters) :
    Worker(context, parameters) {

    override fun doWork(): ResultBase {
        // Elapsed-realtime start passed to each callback.
        val startTimeStamp = SystemClock.elapsedRealtime()
        // Without app config the job fails outright rather than retrying.
        val config = Scheduler.getAppConfig() ?: return ResultFailure()
        val uri: Uri = Uri.parse(config.trackUrl)
        val unsentTokenTracks =
            PushTokenRetry.getPrefs().getString("npt_unsent_token_track_events", null)
        val unsentPushTracks =
            PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", null)
        val hasUnsentTokenTracks = !TextUtils.isEmpty(unsentTokenTracks)
        val hasUnsentPushTracks = !TextUtils.isEmpty(unsentPushTracks)
        // 0, 1 or 2. With 0 both latches start at zero, await returns true at once and the job
        // succeeds without sending anything.
        val numberOfTasks = (if (hasUnsentTokenTracks) 1 else 0) + (if (hasUnsentPushTracks) 1 else 0)
        val latch = CountDownLatch(numberOfTasks)
        val countTracking = CountDownLatch(numberOfTasks)
        if (hasUnsentTokenTracks) {
            // The path segment "token" is appended to the track URL; push events below use "log".
            AppServices.dispatcher.send(
                uri.buildUpon().appendPath("token").build().toString(),
                unsentTokenTracks,
                TrackingCallback(unsentTokenTracks!!, startTimeStamp, countTracking, latch, 0)
            )
        }
        if (hasUnsentPushTracks) {
            AppServices.dispatcher.send(
                uri.buildUpon().appendPath("log").build().toString(),
                unsentPushTracks,
                TrackingCallback(unsentPushTracks!!, startTimeStamp, countTracking, latch, 1)
            )
        }
        // A timeout or a non-zero tracking count returns ResultRetry, so the backoff set in
        // buildUploadRequest applies.
        return try {
            if (latch.await(
                    60L,
                    TimeUnit.SECONDS
                ) && countTracking.count == 0L
            ) {
                ResultBase.success()
            } else {
                ResultRetry()
            }
        } catch (e: InterruptedException) {
            ResultBase.success()
        }
    }

    companion object {
        @JvmStatic
        fun buildUploadRequest(): OneTimeRequestBuilder {
            val builder = OneTimeRequestBuilder(
                NewsPushUploadWorker::class.java
            ).apply {
                // 5 minutes is 300000 ms, inside the allowed 10000 to 18000000 ms range (10 s to 5
                // h), so neither warning fires and coerceIn keeps the value.
                val delay = 5L
                val policy = BackoffPolicy.EXPONENTIAL
                val timeUnit = TimeUnit.MINUTES
                // Marks the backoff as explicitly set on the builder.
                backoffCriteriaSet = true
                spec.apply {
                    backoffPolicy = policy
                    val delayMillis = timeUnit.toMillis(delay)
                    val tag = WorkSpec.TAG
                    // Larger values are warned about and then clamped to 18000000 ms.
                    if (delayMillis > 18000000L) {
                        Logger.get().warning(tag, "Backoff delay duration exceeds maximum value")
                    }
                    if (delayMillis < 10000L) {
                        Logger.get().warning(tag, "Backoff delay duration less than minimum value")
                    }
                    backoffDelayMillis = MathUtils.coerceIn(delayMillis, 10000L, 18000000L)
                }
            }
            return builder
        }

        @JvmStatic
        fun enqueueDelayedUpload(context: Context, delay: Long) {
            // Nothing is scheduled when no WorkManager is available.
            val workManager = RemoteCallFactory.getWorkManager(context) ?: return
            // Unlike the immediate path, this request has both a delay and a connected-network
            // constraint.
            val builder = buildUploadRequest().setInitialDelay(delay, TimeUnit.MILLISECONDS) as OneTimeRequestBuilder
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
            // With KEEP, an upload already pending under this name wins over this one.
            workManager.enqueueUniqueWork(
                "news_push_upload",
                ExistingWorkPolicy.KEEP,
                Collections.singletonList(builder.build() as OneTimeRequest)
            )
        }

        @JvmStatic
        fun enqueueUpload(context: Context, delay: Long) {
            // Zero or negative delay, such as -1 from the receiver, replaces any pending upload
            // with one that has no initial delay and no network constraint set here.
            if (delay <= 0) {
                RemoteCallFactory.getWorkManager(context)?.enqueueUniqueWork(
                    "news_push_upload",
                    ExistingWorkPolicy.REPLACE,
                    Collections.singletonList(buildUploadRequest().build() as OneTimeRequest)
                )
            } else {
                // The delayed path runs ScheduleTask on WorkManager's serial task executor instead
                // of enqueueing directly.
                val workManager = RemoteCallFactory.getWorkManager(context) ?: return
                // Runs on WorkManager's serial task executor. UploadCheckTask gets the future
                // together with the original context and delay.
                val worker = ScheduleTask(workManager)
                ((workManager.taskExecutor as WorkTaskExecutor).executor as SerialTaskExecutor).execute(worker)
                // When this future completes, UploadCheckTask runs on ImmediateExecutor with the
                // same context and delay.
                val future = worker.future as ResultFuture
                future.addListener(
                    UploadCheckTask(future, context, delay),
                    ImmediateExecutor(13)
                )
            }
        }
    }
}
