/*
 * On resume, hands itself to activity.d_3.b, starts MainActivity again with the dark mode origin
 * text in the extra_intent_origin_id extra, then kills its own process. Every other lifecycle
 * callback is empty.
 */
package com.opera.app.newslite

import android.content.Intent
import android.os.Process

import unnamed.IntentOrigin
import unnamed.LifecycleHost
import unnamed.LifecycleWatcher

internal class DarkModeRestartObserver(private val activity: MainActivity) : LifecycleWatcher {
    override fun onCreated(owner: LifecycleHost) {
    }

    override fun onStarted(owner: LifecycleHost) {
    }

    override fun onPaused(owner: LifecycleHost) {
    }

    // Relaunches the app so the new theme takes effect
    override fun onResumed(owner: LifecycleHost) {
        activity.d_3.b(this)
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .putExtra("extra_intent_origin_id", IntentOrigin.DARK_MODE.text)
        )
        // The launch intent is handed to the system before the process ends, so MainActivity comes
        // back up in a new process rather than resuming this one.
        Process.killProcess(Process.myPid())
    }

    override fun onStopped(owner: LifecycleHost) {
    }

    override fun onDestroyed(owner: LifecycleHost) {
    }

}
