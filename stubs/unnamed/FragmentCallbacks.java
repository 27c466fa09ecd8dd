// Stand-in for androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks: hears the fragments' lifecycle moves.
package unnamed;

import android.view.View;

/**
 * Offers only six of androidx's callbacks; the attach, create and destroy hooks are absent.
 */
public abstract class FragmentCallbacks {
    public void onFragmentViewCreated(NavigationStack fm, BaseFragment f, View v) {}

    public void onFragmentStarted(NavigationStack fm, BaseFragment f) {}

    public void onFragmentResumed(NavigationStack fm, BaseFragment f) {}

    public void onFragmentPaused(NavigationStack fm, BaseFragment f) {}

    public void onFragmentStopped(NavigationStack fm, BaseFragment f) {}

    public void onFragmentViewDestroyed(NavigationStack fm, BaseFragment f) {}
}
