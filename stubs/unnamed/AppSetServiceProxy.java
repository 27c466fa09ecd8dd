// Stand-in for Play services' IAppSetService proxy: the remote binder of the app-set service.
package unnamed;

import android.os.IBinder;

public final class AppSetServiceProxy {
    public final IBinder remote;

    public AppSetServiceProxy(IBinder remote) {
        this.remote = remote;
    }
}
