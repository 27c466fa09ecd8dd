// Stand-in for Play services' GmsClientSupervisor: the one binder supervisor of the process.
package unnamed;

import android.content.Context;

public final class ClientManager {
    static ClientManager instance;
    public final Context context;

    ClientManager(Context context) {
        this.context = context;
    }

    public static synchronized ClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new ClientManager(context.getApplicationContext());
        }
        return instance;
    }
}
