/*
 * Sends one sink event and one session dispatch in response to start and state-change callbacks.
 * Each AtomicBoolean lets its action fire at most once per instance, even when callbacks race.
 * Config mode 1 sends the sink event on the first active state change. Any other mode sends it
 * from onStarted.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityStateHandler implements StartListener, StateChangeListener {
    public final AdConfig config;
    public final AtomicBoolean firstEventSent = new AtomicBoolean();
    public final AtomicBoolean secondEventSent = new AtomicBoolean();
    public final EventSink sink;
    public final ExtraTypeBase session;

    public ActivityStateHandler(AdConfig config, EventSink sink, ExtraTypeBase session) {
        super();

        this.config = config;
        this.sink = sink;
        this.session = session;
    }

    @Override
    public final void onStateChanged(StateChange activity) {
        if (this.config.mode == 1 && activity.active && this.firstEventSent.compareAndSet(false, true)) {
            this.sink.send();
        }

        // Every active state change after the first one returns here, so only the first one
        // dispatches to the session.
        if (!activity.active || !this.secondEventSent.compareAndSet(false, true)) {
            return;
        }

        CallbackHolder holder = this.session;
        // The dispatch runs while holding the session's monitor, so it is serialized with any
        // other code that locks the same object.
        synchronized (holder) {
            holder.dispatch(AppEventHandler.DEFAULT);
        }
    }

    @Override
    public final synchronized void onStarted() {
        if (this.config.mode == 1) {
            return;
        }

        if (this.firstEventSent.compareAndSet(false, true)) {
            this.sink.send();
        }
    }
}
