// Stand-in for androidx.fragment.app.FragmentManager: adds, removes and finds fragments by tag and container id, keeps the back stack and moves the fragments with the activity.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NavigationStack {
    /** FragmentStore: the added fragments and the active ones (added, or kept by the back stack). */
    public static final class Store {
        public final ArrayList<BaseFragment> added = new ArrayList<>();
        public final ArrayList<BaseFragment> active = new ArrayList<>();

        public List getActiveFragments() {
            return new ArrayList<>(active);
        }

        public List getAddedFragments() {
            return new ArrayList<>(added);
        }
    }

    public final FragmentHost host;
    public final Store store = new Store();
    public final FragmentCallbacksHolder lifecycleCallbacks = new FragmentCallbacksHolder(this);
    public final ArrayList<FragmentOps> backStack = new ArrayList<>();
    public final ArrayList<Object> pending = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable execPending = this::execPendingActions;
    /** Enabled while the back stack has entries; pops it. */
    public final BackCallback backCallback = new BackCallback(false) {
        @Override
        public void handleOnBackPressed() {
            popBackStackImmediate();
        }
    };
    public int curState = BaseFragment.INITIALIZING;
    public boolean stateSaved;
    public boolean executing;

    public NavigationStack(FragmentHost host) {
        this.host = host;
    }

    public BaseFragment findByTag(String tag) {
        return findFragmentByTag(tag);
    }

    public BaseFragment findById(int id) {
        return findFragmentById(id);
    }

    public BaseFragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = store.added.size() - 1; i >= 0; i--) {
            BaseFragment f = store.added.get(i);
            if (tag.equals(f.tag)) return f;
        }
        for (BaseFragment f : store.active) {
            if (tag.equals(f.tag)) return f;
        }
        return null;
    }

    public BaseFragment findFragmentById(int id) {
        for (int i = store.added.size() - 1; i >= 0; i--) {
            BaseFragment f = store.added.get(i);
            if (f.containerId == id) return f;
        }
        for (BaseFragment f : store.active) {
            if (f.containerId == id) return f;
        }
        return null;
    }

    /**
     * FragmentManager also reports true once stopped; here only the stateSaved flag counts.
     */
    public boolean isStateSaved() {
        return stateSaved;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /**
     * No state-loss check here; FragmentManager's enqueue throws IllegalStateException after
     * onSaveInstanceState unless state loss is allowed.
     */
    void enqueue(Object action) {
        pending.add(action);
        handler.removeCallbacks(execPending);
        handler.post(execPending);
    }

    /** Runs the queued transactions and pops. */
    public boolean execPendingActions() {
        // FragmentManager throws IllegalStateException when re-entered during execution; this
        // returns false instead.
        if (executing) {
            return false;
        }
        handler.removeCallbacks(execPending);
        boolean did = false;
        while (!pending.isEmpty()) {
            Object action = pending.remove(0);
            if (action instanceof FragmentOps) {
                run((FragmentOps) action);
            } else {
                popOne();
            }
            did = true;
        }
        return did;
    }

    /** commitNow. */
    public void execSingle(FragmentOps ops, boolean allowStateLoss) {
        // allowStateLoss is ignored, and an entry marked addToBackStack is kept; FragmentManager's
        // commitNow throws IllegalStateException for a back stack transaction.
        ops.committed = true;
        execPendingActions();
        run(ops);
    }

    /** Pops the top back stack entry on the main thread's next turn. */
    public void popBackStack() {
        enqueue(Boolean.TRUE);
    }

    public boolean popBackStackImmediate() {
        execPendingActions();
        return popOne();
    }

    private void run(FragmentOps ops) {
        executing = true;
        try {
            ops.execute();
            if (ops.addToBackStack) {
                backStack.add(ops);
            }
        } finally {
            executing = false;
        }
        updateBackCallback();
    }

    private boolean popOne() {
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentOps ops = backStack.remove(backStack.size() - 1);
        executing = true;
        try {
            ops.executePop();
        } finally {
            executing = false;
        }
        updateBackCallback();
        return true;
    }

    private void updateBackCallback() {
        backCallback.enabled = !backStack.isEmpty();
    }

    void addFragment(BaseFragment f) {
        if (store.added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (!store.active.contains(f)) {
            store.active.add(f);
        }
        store.added.add(f);
        f.manager = this;
        f.added = true;
        f.removing = false;
        f.detached = false;
        moveToState(f, curState);
    }

    void removeFragment(BaseFragment f) {
        boolean inBackStack = f.backStackNesting > 0;
        store.added.remove(f);
        f.added = false;
        f.removing = true;
        moveToState(f, inBackStack ? Math.min(curState, BaseFragment.CREATED) : BaseFragment.INITIALIZING);
        if (!inBackStack) {
            store.active.remove(f);
        }
    }

    /** Moves every added fragment along with the activity. */
    public void dispatchState(int state) {
        curState = state;
        // Cleared on every state, unlike FragmentManager, which clears it only when moving to
        // created, started or resumed.
        stateSaved = false;
        execPendingActions();
        for (BaseFragment f : new ArrayList<>(store.added)) {
            moveToState(f, state);
        }
        if (state == BaseFragment.INITIALIZING) {
            for (BaseFragment f : new ArrayList<>(store.active)) {
                moveToState(f, state);
            }
            handler.removeCallbacks(execPending);
        }
    }

    void moveToState(BaseFragment f, int target) {
        Activity activity = host.activity;
        while (f.state < target) {
            switch (f.state) {
                case BaseFragment.INITIALIZING:
                    f.host = host;
                    f.detached = false;
                    f.onAttach(activity);
                    // The saved state is always null here, unlike FragmentManager, which passes
                    // the fragment's saved bundle.
                    f.onCreate(null);
                    break;
                case BaseFragment.CREATED:
                    // A container id with no matching view leaves container null, where
                    // FragmentManager throws IllegalArgumentException.
                    f.container = f.containerId != 0 ? (ViewGroup) activity.findViewById(f.containerId) : null;
                    f.performCreateView(LayoutInflater.from(activity));
                    if (f.fragmentView != null) {
                        lifecycleCallbacks.dispatch(0, f);
                    }
                    break;
                case BaseFragment.VIEW_CREATED:
                    f.performStart();
                    lifecycleCallbacks.dispatch(1, f);
                    break;
                default:
                    f.onResume();
                    lifecycleCallbacks.dispatch(2, f);
                    break;
            }
            f.state++;
        }
        while (f.state > target) {
            switch (f.state) {
                case BaseFragment.RESUMED:
                    f.onPause();
                    lifecycleCallbacks.dispatch(3, f);
                    break;
                case BaseFragment.STARTED:
                    f.performStop();
                    lifecycleCallbacks.dispatch(4, f);
                    break;
                case BaseFragment.VIEW_CREATED:
                    View view = f.fragmentView;
                    f.performDestroyView();
                    if (view != null) {
                        lifecycleCallbacks.dispatch(5, f);
                    }
                    f.container = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.host = null;
                    f.detached = true;
                    break;
            }
            f.state--;
        }
    }
}
