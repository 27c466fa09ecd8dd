// Stand-in for Play services' GmsClient: a ServiceClient made with its supervisor, availability
// checker, connection callbacks and failure listener. Without Play services it never connects.
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class BaseClient extends ServiceClient {
    public final Context context;
    public final Looper looper;
    public final ClientManager manager;
    public final AvailabilityChecker availability;
    public final int apiId;
    public final NotificationWrapper callbacks;
    public final String options;

    protected BaseClient(Context context, Looper looper, ClientManager manager, AvailabilityChecker availability,
                         int apiId, NotificationWrapper callbacks, ClassMonitor failedListener, String options) {
        this.context = context;
        this.looper = looper;
        this.manager = manager;
        this.availability = availability;
        this.apiId = apiId;
        this.callbacks = callbacks;
        this.options = options;
        this.connectionFailedListener = (ConnectionFailedListener) failedListener.target;
    }

    public boolean requiresSignIn() {
        return false;
    }
}
