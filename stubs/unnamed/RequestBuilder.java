// Stand-in for androidx.work WorkRequest.Builder: sets delay, constraints, backoff and tags.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class RequestBuilder {
    public boolean backoffCriteriaSet;
    /**
     * Set once, so each build shares this id and spec; WorkManager's build moves the builder to a
     * fresh id and a copied spec.
     */
    public final UUID id = UUID.randomUUID();
    public final WorkSpec spec;
    public final Set<String> tags = new LinkedHashSet<>();

    protected RequestBuilder(Class<?> workerClass) {
        spec = new WorkSpec(id.toString(), workerClass.getName());
        tags.add(workerClass.getName());
    }

    public final RequestBuilder addTag(String tag) {
        tags.add(tag);
        return this;
    }

    public final RequestBuilder setConstraints(WorkConstraints constraints) {
        spec.constraints = constraints;
        return this;
    }

    public final RequestBuilder setInitialDelay(long duration, TimeUnit unit) {
        spec.initialDelay = unit.toMillis(duration);
        return this;
    }

    protected final Set<String> tagSet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    public abstract Object build();
}
