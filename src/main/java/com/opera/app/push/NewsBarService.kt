/*
 * Keeps a news-bar notification in a foreground service and hands incoming push intents to
 * background tasks. Callers use postNotification, which stores the notification and a sequence
 * number in companion state and starts the service with an action. On Android O and later, both
 * onCreate and onStartCommand call startForeground with the stored notification, or a blank
 * placeholder when none is stored. onStartCommand then dispatches on the action: push delivery
 * runs PushDeliveryTask on the companion executor, hide removes the notification and stops the
 * service, and update re-applies the stored notification only if its sequence number is still the
 * latest.
 */
package com.opera.app.push

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.opera.app.newslite.R
import unnamed.AndroidCompat
import unnamed.AppServices
import unnamed.ForegroundServiceHelper
import unnamed.MainThread2
import unnamed.NotificationBuilder
import unnamed.NotificationChannels
import unnamed.ParcelableCompat
import unnamed.PushDeliveryTask
import unnamed.SystemInfoProvider
import java.util.concurrent.Executor

class NewsBarService : Service() {

    companion object {
        /**
         * Foreground notification id; the literal 1337 passed to startForeground below has the
         * same value.
         */
        const val NOTIFY_ID = 1337

        /**
         * Incremented on every post without synchronization.
         */
        @JvmField
        var notificationSeq = 0

        @JvmField
        @Volatile
        var running = false

        @JvmField
        @Volatile
        var ready = false

        @JvmField
        var foreground: Boolean = false

        @JvmField
        var lastNotification: Notification? = null

        /**
         * Sequence number of the newest post; an update intent carrying any other number is
         * ignored.
         */
        @JvmField
        var lastSeqNumber = 0

        /**
         * Its get() result is cast to Executor by companionExecutor for push deliveries.
         */
        @JvmField
        val executorSupplier = SystemInfoProvider(3)

        @JvmStatic
        fun postNotification(action: String, notification: Notification) {
            MainThread2.handler
            lastNotification = notification
            // Post-increment, so the first post sends 0 and the next sends 1; the intent carries
            // the same value.
            val seqNumber = notificationSeq++
            lastSeqNumber = seqNumber
            val context = AppServices.appContext
            val intent = Intent(context, NewsBarService::class.java)
                .setAction(action)
                .putExtra("extra_seq_number", seqNumber)
            // A failed start is swallowed, but the notification stays in lastNotification and is
            // shown by the next start.
            try {
                val context2 = AppServices.appContext
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AndroidCompat.startForegroundServiceCompat(context2, intent)
                } else {
                    context2!!.startService(intent)
                }
            } catch (e: RuntimeException) {
                // ignore it
            }
        }
    }

    private val companionExecutor: Executor
        get() = executorSupplier.get() as Executor

    /**
     * Placeholder with empty title and text on the default channel, flagged to alert only once.
     */
    fun buildNotification(): Notification {
        val builder = NotificationBuilder(
            this,
            NotificationChannels.defaultChannel.id
        )
        builder.notification.icon = R.drawable.push_icon
        builder.setContentTitle("")
        builder.contentText = NotificationBuilder.limitLength("")
        builder.priority = 0
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
        return builder.build()
    }

    /**
     * Clears the flag first; on N+ the helper gets 1, the value of Service.STOP_FOREGROUND_REMOVE,
     * and older versions use stopForeground(true); either way the notification is removed.
     */
    fun hideForeground() {
        foreground = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ForegroundServiceHelper.stopForeground(this, 1)
        } else {
            stopForeground(true)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        // Initialized before anything in this service reads AppServices.appContext.
        AppServices.init(this)
        super.onCreate()
        running = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = lastNotification ?: buildNotification()
            try {
                // If startForeground throws NullPointerException, foreground stays false.
                startForeground(1337, notification)
                foreground = true
            } catch (e: NullPointerException) {
                // ignore
            }
        }
    }

    override fun onDestroy() {
        running = false
        hideForeground()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Records that startForeground was already attempted in this call, so the update branch
        // does not repeat it on O+.
        var startedForeground = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = lastNotification ?: buildNotification()
            try {
                startForeground(1337, notification)
                foreground = true
            } catch (e: NullPointerException) {
                // ignore
            }
            // Set even when startForeground threw.
            startedForeground = true
        }
        // A null intent, as when the system restarts a sticky service, drops the foreground state
        // and asks not to be restarted.
        intent ?: run {
            hideForeground()
            return START_NOT_STICKY
        }
        val action = intent.action ?: ""
        if ("com.opera.android.news.push.newsbar.ACTION_PUSH_NOTIFICATION_INTENT" == action) {
            val pushIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33+ the inner intent is read through ParcelableCompat.
                    ParcelableCompat.get(intent) as Intent?
                } else {
                    intent.getParcelableExtra<Intent>("extra_push_notification_intent")
                }
            pushIntent?.let {
                // Defaults to true when the extra is missing.
                val fromNewsbar =
                    intent.getBooleanExtra("extra_push_notification_intent_for_newsbar", true)
                intent.removeExtra("extra_push_notification_intent_for_newsbar")
                companionExecutor.execute(
                    PushDeliveryTask(applicationContext, pushIntent, fromNewsbar)
                )
            }
            // Push delivery returns START_STICKY even when no inner intent was found.
            return START_STICKY
        }
        // Defaults to -1, so an update without a sequence extra cannot match lastSeqNumber, which
        // only takes values from notificationSeq starting at 0.
        val seqNumber = intent.getIntExtra("extra_seq_number", -1)
        when (action) {
            "com.opera.android.news.push.newsbar.ACTION_HIDE_NOTIFICATION" -> {
                hideForeground()
                stopSelf()
                return START_NOT_STICKY
            }

            "com.opera.android.news.push.newsbar.ACTION_UPDATE_NOTIFICATION" -> {
                // Runs only below O, because on O+ startForeground was already called above with
                // the same stored notification.
                if (!startedForeground) {
                    val localForegroundNotification = lastNotification
                    // A later post moves lastSeqNumber on, so an older update intent is skipped.
                    if (localForegroundNotification != null && seqNumber == lastSeqNumber) {
                        try {
                            startForeground(1337, localForegroundNotification)
                            foreground = true
                        } catch (e: NullPointerException) {
                            // ignore it
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            // Below O the stored notification is cleared once shown; on O+ it is
                            // kept for the next onCreate or onStartCommand.
                            lastNotification = null
                        }
                    }
                }
            }
        }
        // Any other action also keeps the service sticky.
        return START_STICKY
    }
}
