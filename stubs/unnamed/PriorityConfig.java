// Stand-in for firebase datatransport's SchedulerConfig: the clock and the upload config per priority.
package unnamed;

import java.util.Map;

public final class PriorityConfig {
    public final TimeSource clock;
    public final Map values;

    public PriorityConfig(TimeSource clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
