// Stand-in for androidx.fragment.app.FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder: one registered callbacks object.
package unnamed;

public class CallbackEntry {
    public final FragmentCallbacks callback;
    public final boolean recursive;

    public CallbackEntry(FragmentCallbacks callback) {
        this(callback, false);
    }

    public CallbackEntry(FragmentCallbacks callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }
}
