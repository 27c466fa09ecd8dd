package unnamed;

import java.util.Map;

/** One upload of session events: whether it goes out in real time, the experiments, the store. */
public final class EventBatch {
    public final boolean realtime;
    public final Map experiments;
    public final Object store;

    public EventBatch(boolean realtime, Map experiments, Object store) {
        this.realtime = realtime;
        this.experiments = experiments;
        this.store = store;
    }
}
