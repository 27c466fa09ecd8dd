/*
 * Client-side binder proxy that reports one integer result to a remote network-task callback
 * through transaction 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NetworkTaskCallbackProxy implements IInterface {
    public final IBinder remote;

    public NetworkTaskCallbackProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final void notifyResult(int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        // The interface token lets the receiving side check that the call is meant for this
        // interface.
        parcelObtain.writeInterfaceToken("com.google.android.gms.gcm.INetworkTaskCallback");
        parcelObtain.writeInt(i);
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            this.remote.transact(2, parcelObtain, parcelObtain2, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            parcelObtain2.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            parcelObtain.recycle();
            parcelObtain2.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
