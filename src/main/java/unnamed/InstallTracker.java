package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners the install referrer once it is known (the Play referrer or the stored one). */
public final class InstallTracker {
    public interface Listener {
        void onInstallReferrer(String referrer);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public String referrer;

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
        if (referrer != null) {
            listener.onInstallReferrer(referrer);
        }
    }

    /** Stores the referrer and tells the listeners on the main thread. */
    public void setReferrer(String value) {
        referrer = value;
        MainThread2.runOnMainThread(() -> {
            for (Listener listener : listeners) {
                listener.onInstallReferrer(value);
            }
        });
    }
}
