package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Observers of a tracker's loaded state; each is told when it changes. */
public final class StateObservers {
    public interface Observer {
        void onStateChanged(boolean fromUser);
    }

    public final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    public final void notifyChanged(boolean fromUser) {
        for (Observer observer : observers) {
            observer.onStateChanged(fromUser);
        }
    }
}
