/*
 * A callback that receives one untyped result and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface ResultCallback2 {

    void onResult(Object result) throws RemoteException;
}
