// Stand-in for Play services' BaseGmsClient: the bound service, its scopes and the failure listener.
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class ServiceClient {
    public ConnectionFailedListener connectionFailedListener;

    public abstract Object getService();

    public Set getScopes() {
        return Collections.emptySet();
    }

    /** Play services are absent here, so no remote service gets bound. */
    public void fetchRemoteService(Object accountAccessor, Set scopes) {
    }
}
