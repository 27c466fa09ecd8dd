// Stand-in for androidx.lifecycle's observer adapter: hands a lifecycle step to the wrapped observer.
package unnamed;

public interface LifecycleEventDispatcher {
    void onLifecycleEvent(LifecycleEvent event);
}
