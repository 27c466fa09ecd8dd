/*
 * Mutable batch record: an empty item list, a fixed capacity of 5, and start and end times that
 * begin at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchState {
    public final ArrayList items;
    public final int capacity;
    public long startTime;
    public long endTime;

    public BatchState() {
        this.items = new ArrayList();
        this.capacity = 5;
        this.startTime = 0L;
        this.endTime = 0L;
    }
}
