/*
 * Wraps an owner object, an integer kind and one argument so that a single class can act as
 * several callback types. Each entry point casts the owner and the argument to the types it
 * expects, then acts on them. run chooses its work by kind: 3 deletes the given event ids, and any
 * other value records dropped-event counts for each key. Callers must pair the owner and argument
 * with the method that will be invoked, or the casts throw ClassCastException.
 */
package unnamed

import android.animation.Animator
import android.content.Intent
import java.io.File

class MultiTaskRunnable(
    val owner: Any?,
    val kind: Int,
    val argument: Any?,
) : ObjectConsumer, SynchronizedBlock, FileCallback, android.os.CancellationSignal.OnCancelListener, TaskCompleteListener,
    TaskContinuation {

    fun enableSwitchButton() {
        val owner: NewsBarSettingsFragment = owner as NewsBarSettingsFragment
        val newsBarManager = argument as NewsBarManager
        // The listener is detached from the manager before the switch is enabled again. A null
        // switch is skipped.
        newsBarManager.listener = null
        val notificationSwitch = owner.notificationSwitch
        notificationSwitch?.isEnabled = true
    }

    /**
     * Each stage is wrapped so that a throwable goes to CrashGuard.handleThrowable instead of
     * propagating. A class already marked as crashing is skipped, and that counts as false or a
     * no-op.
     */
    fun initAppEvents() {
        val settings = owner as com.facebook.internal.m?
        val appId = argument as String
        if (CrashGuard.isCrashing(AppEventsSetup::class.java)) {
            return
        }
        try {
            // A null settings object counts as disabled.
            val settingsEnabled = settings != null && settings.g
            // Holds the result of the last call in the try. It is false if that code throws or its
            // class is marked as crashing.
            val userSettingEnabled = if (!CrashGuard.isCrashing(com.facebook.k0::class.java)) {
                try {
                    com.facebook.k0.a.d()
                    com.facebook.k0.g.a()
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(com.facebook.k0::class.java, e)
                    false
                }
            } else {
                false
            }
            if (settingsEnabled && userSettingEnabled) {
                val setup = AppEventsSetup
                if (!CrashGuard.isCrashing(setup)) {
                    try {
                        // The session check is started only once.
                        if (!AppEventsSetup.sessionCheckStarted) {
                            // The flag is set before the task is submitted, so a later call will
                            // not queue a second task while the first one is still pending.
                            AppEventsSetup.sessionCheckStarted = true
                            com.facebook.m.c().execute(SessionCheckTask(appId, 0))
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(setup, e)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(AppEventsSetup::class.java, e)
        }
    }

    override fun accept(value: Any?) {
        (owner as LoadCallback).complete(argument as String?, value as TokenUtils?)
    }

    override fun run(): Any? {
        return when (kind) {
            3 -> {
                owner as EventStore
                val ids = argument as Iterable<*>
                with(owner.eventDb as DbHelper) {
                    // An empty id collection skips compiling and running the statement entirely.
                    if (ids.iterator().hasNext()) {
                        val sql = "DELETE FROM events WHERE _id in ${DbHelper.toInClause(ids)}"
                        getDatabase().compileStatement(sql).execute()
                    }
                }
                null
            }
            else -> {
                owner as EventStore
                val map = argument as Map<*, *>
                for ((key, value) in map.entries) {
                    // Each value must be an Int, which is widened to Long, and each key must be a
                    // String. Each entry runs in its own transaction, so a map with two keys runs
                    // two transactions.
                    val count = (value as Int).toLong()
                    val reason = PayloadType.INVALID_PAYLOD
                    val metricsDb = owner.metricsDb as DbHelper
                    metricsDb.runInTransaction(
                        DroppedEventRecorder(count, key as String, reason)
                    )
                }
                null
            }
        }
    }

    override fun onFileLoaded(file: File) {
        owner as AssetRequest
        val ruleSet = argument as RuleSet?
        owner.ruleSet = ruleSet
        owner.file = file
        owner.onLoaded?.run()
    }

    override fun onCancel() {
        val animation = owner as Animator
        val value: AnimationOperation = argument as AnimationOperation
        // Animator.end() moves the animation straight to its final state rather than leaving it
        // where it stopped.
        animation.end()
        if (LogUtils.isLoggingEnabled(2)) {
            val message = "Animator from operation $value has been canceled."
        }
    }

    override fun handleIntent(task: TaskResult?) {
        val owner = owner as IntentHandler
        val intent = argument as Intent?
        owner.handle(intent)
    }

    override fun restoreState(task: TaskResult?): Any? {
        val logger = owner as PendingStore
        val beatData = argument as String?
        synchronized(logger) {
            // The removal runs under the owner's lock. The incoming task is returned unchanged, so
            // the next continuation receives the same result.
            logger.pending.remove(beatData)
            return task
        }
    }
}
