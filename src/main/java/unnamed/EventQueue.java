package unnamed;

import java.util.ArrayList;

/** Events waiting for upload, oldest first; flush drops the oldest beyond the capacity. */
public final class EventQueue {
    public final int capacity;
    public final ArrayList<Object> events = new ArrayList<>();

    public EventQueue(int capacity) {
        this.capacity = capacity;
    }

    public final void flush() {
        int excess = events.size() - capacity;
        if (excess > 0) {
            events.subList(0, excess).clear();
        }
    }
}
