// Stand-in for androidx.fragment.app.FragmentLifecycleCallbacksDispatcher: the registered fragment lifecycle callbacks.
package unnamed;

import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentCallbacksHolder {
    public final CopyOnWriteArrayList<CallbackEntry> entries = new CopyOnWriteArrayList<>();
    public final NavigationStack manager;

    public FragmentCallbacksHolder(NavigationStack manager) {
        this.manager = manager;
    }

    /** Tells every callback of a move; kind 0 view created, 1 started, 2 resumed, 3 paused, 4 stopped, 5 view destroyed. */
    public void dispatch(int kind, BaseFragment f) {
        for (CallbackEntry entry : entries) {
            FragmentCallbacks cb = entry.callback;
            switch (kind) {
                case 0: cb.onFragmentViewCreated(manager, f, f.fragmentView); break;
                case 1: cb.onFragmentStarted(manager, f); break;
                case 2: cb.onFragmentResumed(manager, f); break;
                case 3: cb.onFragmentPaused(manager, f); break;
                case 4: cb.onFragmentStopped(manager, f); break;
                default: cb.onFragmentViewDestroyed(manager, f); break;
            }
        }
    }
}
