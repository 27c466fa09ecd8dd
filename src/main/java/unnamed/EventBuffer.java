package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The events of one account waiting for upload; at most MAX_EVENTS, the newest kept. */
public final class EventBuffer {
    public static final int MAX_EVENTS = 500;

    public final List<Object> items = new ArrayList<>();

    public void notifyChanged() {
        if (items.size() > MAX_EVENTS) {
            items.subList(0, items.size() - MAX_EVENTS).clear();
        }
    }
}
