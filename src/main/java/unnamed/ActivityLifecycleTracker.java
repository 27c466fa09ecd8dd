/*
 * Reacts to activity lifecycle callbacks in one of three modes fixed at construction. In mode 1,
 * pausing or resuming an activity flips the paused flag on its tracked views and passes each view
 * to Notifier.applyToAll for WebView.class, and destroying the activity drops its views. In mode
 * 2, pause and resume record the activity's resumed flag and then updateWebViewTimers pauses or
 * resumes the shared WebView timers; destroying the last mapped activity destroys the shared
 * WebView. Mode 0 only posts a cache task on destroy.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.opera.app.notification.PushPopupActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ActivityLifecycleTracker extends BaseActivityCallbacks
{
	public int mode = 1;

	/**
	 * Its type depends on mode (view set, activity map or AdCache); the private getters cast it,
	 * so a mismatched mode fails with ClassCastException at the first callback that reads it.
	 */
	public final Object store;

	public ActivityLifecycleTracker()
	{
		this(1);
	}

	public ActivityLifecycleTracker(int mode)
	{
		// Any mode other than 2, including 0, gets the weak view set; only the AdCache constructor
		// stores an AdCache.
		switch (mode)
		{
			case 2:
				this.mode = mode;
				this.store = new WeakHashMap<>();
				return;
			default:
				this.mode = mode;
				this.store = Collections.newSetFromMap(new WeakHashMap<TrackedView, Boolean>());
		}
	}

	public ActivityLifecycleTracker(AdCache adCache)
	{
		mode = 0;
		store = adCache;
	}

	@Override
	public final void onActivityPaused(final Activity activity)
	{
		switch (mode)
		{
			case 1:
				for (TrackedView trackedView : this.getTrackedViews())
				{
					// Already paused views are skipped so ViewAction 23 is applied once per pause,
					// and views of other activities are left untouched.
					if (trackedView.paused)
					{
						continue;
					}

					View view = trackedView.view;
					if (Notifier.findActivity(view) != activity)
					{
						continue;
					}

					trackedView.paused = true;
					Notifier.applyToAll(view, WebView.class, new ViewAction(23));
				}
				return;
			case 2:
				// The flag is stored first because updateWebViewTimers decides from the map
				// contents.
				this.getActivitiesMap().put(activity, false);
				this.updateWebViewTimers(false);
				return;
			default:
		}
	}

	@Override
	public final void onActivityResumed(final Activity activity)
	{
		switch (mode)
		{
			case 1:
				for (TrackedView trackedView : getTrackedViews())
				{
					if (!trackedView.paused)
					{
						continue;
					}

					View view = trackedView.view;
					if (Notifier.findActivity(view) != activity)
					{
						continue;
					}

					trackedView.paused = false;
					Notifier.applyToAll(view, WebView.class, new ViewAction(24));
				}
				return;
			case 2:
				this.getActivitiesMap().put(activity, true);
				this.updateWebViewTimers(true);
				return;
			default:
		}
	}

	@Override
	public final void onActivityCreated(final Activity activity, final Bundle bundle)
	{
		switch (mode)
		{
			case 2:
				// Creation only registers the activity with WebViewHelper; it enters the map on
				// its first pause or resume.
				WebViewHelper.activities.add(activity);
		}
	}

	@Override
	public final void onActivityDestroyed(final Activity activity)
	{
		switch (mode)
		{
			case 1:
				// Removal goes through the iterator so the set can shrink while it is walked.
				Iterator<TrackedView> trackedViewIterator = this.getTrackedViews().iterator();
				while (trackedViewIterator.hasNext())
				{
					if (Notifier.findActivity(trackedViewIterator.next().view) == activity)
					{
						trackedViewIterator.remove();
					}
				}
				return;
			default:
				// Reached for mode 2 and any mode other than 0 and 1; once the map is empty the
				// shared WebView is destroyed and its reference cleared.
				WebViewHelper.activities.remove(activity);
				Map activitiesMap = this.getActivitiesMap();
				activitiesMap.remove(activity);
				if (activitiesMap.isEmpty())
				{
					WebView webView = WebViewHelper.webView;
					if (webView != null)
					{
						webView.destroy();
						WebViewHelper.webView = null;
					}
				}
				return;
			case 0:
				AdCache adCache = this.getAdCache();
				adCache.post(new UpdateCacheGroupsTask(19, activity));
				"evictOnActivityDestroyed: ".concat(activity.getClass().getSimpleName());
		}
	}

	@Override
	public final void onActivityStopped(final Activity activity)
	{
		switch (mode)
		{
			case 2:
				// On API 26 and later, stopping posts FlushTask(0) through MainThread2.
				if (Build.VERSION.SDK_INT >= 26)
				{
					MainThread2.post(
							new FlushTask(0));
				}
		}
	}

	private Set<TrackedView> getTrackedViews()
	{
		return (Set<TrackedView>) store;
	}

	private AdCache getAdCache()
	{
		return (AdCache) store;
	}

	private Map<Activity, Boolean> getActivitiesMap()
	{
		return (Map<Activity, Boolean>) store;
	}

	/**
	 * Popup activities are ignored; someIsResumed is true if any other entry is resumed,
	 * keepsTimersPaused if any other entry exists. Example: map {A: false, popup: true}, resumed
	 * false, timers running and enabled gives keeps true, some false, so timers pause.
	 */
	public final void updateWebViewTimers(boolean resumed)
	{
		Map<Activity, Boolean> activitiesMap = this.getActivitiesMap();
		boolean someIsResumed = false;
		boolean keepsTimersPaused = false;

		for (Map.Entry<Activity, Boolean> entry : activitiesMap.entrySet())
		{

			// popup activities do not affect the timers
			if (entry.getKey() instanceof PushPopupActivity)
			{
				continue;
			}

			if (entry.getValue())
			{
				someIsResumed = true;
				keepsTimersPaused = true;
				continue;
			}
			else
				keepsTimersPaused = true;
		}

		if (resumed && someIsResumed)
		{
			if (WebViewHelper.timersPaused && WebViewHelper.timersEnabled)
			{
				WebViewHelper.timersPaused = false;
				WebViewHelper.getWebView().resumeTimers();
			}
		}
		else if (!resumed && keepsTimersPaused &&
				!someIsResumed && !WebViewHelper.timersPaused &&
				WebViewHelper.timersEnabled)
		{
			WebViewHelper.timersPaused = true;
			WebViewHelper.getWebView().pauseTimers();
		}
	}
}
