// Stand-in for androidx.lifecycle.LifecycleRegistry: keeps the owner's state and tells DefaultLifecycleObservers of each move.
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycle extends Lifecycle {
    public final LifecycleOwner owner;
    public final CopyOnWriteArrayList<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    public LifecycleState state = LifecycleState.INITIALIZED;

    public ActivityLifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Unlike LifecycleRegistry, which brings a new observer up to the current state, addObserver
     * only adds it, so it hears later moves only.
     */
    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return state.toState();
    }

    /** Moves to the given state, one step at a time, calling the observers of each step. */
    public void moveTo(LifecycleState target) {
        while (state != target) {
            boolean up = target.ordinal() > state.ordinal();
            LifecycleState from = state;
            state = up ? LifecycleState.values()[from.ordinal() + 1]
                    : (from == LifecycleState.CREATED ? LifecycleState.DESTROYED : LifecycleState.values()[from.ordinal() - 1]);
            for (LifecycleObserver o : observers) {
                // LifecycleRegistry also dispatches to LifecycleEventObserver; here other
                // observers get no calls.
                if (!(o instanceof DefaultLifecycleObserver)) continue;
                DefaultLifecycleObserver d = (DefaultLifecycleObserver) o;
                switch (up ? state : from) {
                    case CREATED: if (up) d.onCreate(owner); else d.onDestroy(owner); break;
                    case STARTED: if (up) d.onStart(owner); else d.onStop(owner); break;
                    case RESUMED: if (up) d.onResume(owner); else d.onPause(owner); break;
                    default: break;
                }
            }
            if (state == LifecycleState.DESTROYED) return;
        }
    }
}
