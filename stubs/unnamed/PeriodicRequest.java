// Stand-in for androidx.work PeriodicWorkRequest: work that runs once in each period.
package unnamed;

import java.util.Set;
import java.util.UUID;

public final class PeriodicRequest extends WorkRequest {
    public PeriodicRequest(UUID id, WorkSpec spec, Set<String> tags) {
        super(id, spec, tags);
    }
}
