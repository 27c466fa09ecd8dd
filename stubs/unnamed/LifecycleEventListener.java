// Stand-in for androidx.lifecycle LifecycleEventObserver: told of each lifecycle step.
package unnamed;

public interface LifecycleEventListener {
    void onLifecycleEvent(LifecycleEvent event);
}
