// Stand-in for Play services' AppSet client (zzl): an account-scoped client bound to IAppSetService.
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class AppSetClient extends AccountScopedClient {
    public AppSetClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        super(context, looper, 300, settings, callbacks, failedListener);
    }
}
