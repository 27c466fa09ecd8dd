// Stand-in for androidx.work OneTimeWorkRequest: work that runs until it succeeds or fails.
package unnamed;

import java.util.Set;
import java.util.UUID;

public final class OneTimeRequest extends WorkRequest {
    public OneTimeRequest(UUID id, WorkSpec spec, Set<String> tags) {
        super(id, spec, tags);
    }
}
