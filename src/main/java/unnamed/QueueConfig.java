package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One list saved to the feedback file under key (ClassMonitor kind 26): its live items, the
 * snapshots taken per upload or save, and the items restored from the file. Event lists are read
 * back as events from minVersion on; string sets are plain strings.
 */
public final class QueueConfig {
    public final int minVersion;
    public final String key;
    public final int maxSize;
    public final ItemList items;
    public final Map<UUID, List> snapshots = new HashMap<>();
    public ArrayList restored;
    public final JsonArrayParser reader;
    public final JsonArrayWriter writer;

    public QueueConfig(int minVersion, String key, EventQueue queue) {
        this.minVersion = minVersion;
        this.key = key;
        this.maxSize = queue.capacity;
        this.items = new ItemList(queue);
        this.reader = new DispatchingCallback(27);
        this.writer = new DispatchingCallback(27);
    }

    /** An event list written and read back by its own writer and reader. */
    public QueueConfig(int minVersion, String key, EventQueue queue, JsonArrayParser reader, JsonArrayWriter writer) {
        this.minVersion = minVersion;
        this.key = key;
        this.maxSize = queue.capacity;
        this.items = new ItemList(queue);
        this.reader = reader;
        this.writer = writer;
    }

    public QueueConfig(String key, Set<String> set) {
        this.minVersion = 0;
        this.key = key;
        this.maxSize = Integer.MAX_VALUE;
        this.items = new ItemList(set);
        this.reader = new DispatchingCallback(0);
        this.writer = (item, array) -> array.put(item);
    }
}
