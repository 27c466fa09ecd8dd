/*
 * Relays activity lifecycle callbacks to an ActivityResumeMonitor. The first activity started
 * after a stop was dispatched sends ON_START again and clears the flag. Each post-resume callback
 * notifies the monitor.
 */
package unnamed

import android.app.Activity

class ActivityResumeTracker(private val owner: ActivityResumeMonitor) :
    ActivityCallbacksAdapter() {
    override fun onActivityPostStarted(activity: Activity) {
        owner.startedCount++
        if (owner.startedCount == 1 && owner.stopDispatched) {
            owner.registry.dispatchEvent(LifecycleEvent.ON_START)
            owner.stopDispatched = false
        }
    }

    override fun onActivityPostResumed(activity: Activity) {
        owner.activityResumed()
    }
}
