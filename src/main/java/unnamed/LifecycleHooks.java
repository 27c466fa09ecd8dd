package unnamed;

/** Told when its owner starts and stops. */
public interface LifecycleHooks {
    void onStart();

    void onStop();
}
