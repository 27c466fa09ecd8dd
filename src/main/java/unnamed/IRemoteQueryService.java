/*
 * Binder interface: clients register a callback under a key, and notifyResult delivers string
 * results per request id.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteQueryService extends IInterface {
    int registerClient(IRemoteQueryCallback callback, String key);

    void notifyResult(int requestId, String[] result) throws RemoteException;
}
