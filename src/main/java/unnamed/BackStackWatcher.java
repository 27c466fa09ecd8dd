package unnamed;

import com.opera.app.newslite.MainActivity;

/**
 * Keeps MainActivity.startedOwners to the started fragments that have a view, so the news page
 * counts as visible only while no such fragment is over it.
 */
public final class BackStackWatcher extends FragmentCallbacks {
    public final MainActivity activity;

    public BackStackWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentStarted(NavigationStack fm, BaseFragment f) {
        if (f.fragmentView != null && f.containerId != 0 && !activity.startedOwners.contains(f)) {
            activity.startedOwners.add(f);
            activity.notifyWebViewVisibility();
        }
    }

    @Override
    public void onFragmentStopped(NavigationStack fm, BaseFragment f) {
        if (activity.startedOwners.remove(f)) {
            activity.notifyWebViewVisibility();
        }
    }
}
