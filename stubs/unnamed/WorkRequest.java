// Stand-in for androidx.work WorkRequest: an id, a WorkSpec and tags.
package unnamed;

import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    public final UUID id;
    public final WorkSpec spec;
    public final Set<String> tags;

    protected WorkRequest(UUID id, WorkSpec spec, Set<String> tags) {
        this.id = id;
        this.spec = spec;
        this.tags = tags;
    }
}
