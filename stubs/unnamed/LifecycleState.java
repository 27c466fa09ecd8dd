// Stand-in for androidx.lifecycle.Lifecycle.State: the lifecycle states in order.
package unnamed;

import androidx.lifecycle.Lifecycle;

public enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    public boolean isAtLeast(LifecycleState state) {
        return compareTo(state) >= 0;
    }

    public Lifecycle.State toState() {
        return Lifecycle.State.values()[ordinal()];
    }
}
