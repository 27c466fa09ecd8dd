// Stand-in for ExoPlayer's ListenerSet event: hands one event of a kind to a fixed listener list.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerInvoker implements Runnable {
    /** A player listener; kind 5 is a volume change. */
    public interface Listener {
        void onEvent(int kind, Object event);
    }

    public final CopyOnWriteArrayList listeners;
    public final int kind;
    public final Object event;

    public ListenerInvoker(CopyOnWriteArrayList listeners, int kind, Object event) {
        this.listeners = listeners;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final void run() {
        for (Object listener : listeners) {
            if (listener instanceof Listener) {
                ((Listener) listener).onEvent(kind, event);
            }
        }
    }
}
