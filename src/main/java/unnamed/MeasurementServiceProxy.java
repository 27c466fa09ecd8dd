/*
 * Client-side binder proxy. obtainRequestParcel prepares a parcel that carries the service
 * interface token. transact sends that parcel with the given code, then checks the reply for a
 * remote exception. transact recycles both parcels in its finally block, so a caller must not
 * touch the request parcel after passing it in.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class MeasurementServiceProxy implements MeasurementApi, IInterface {
    public final IBinder remote;

    public MeasurementServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        return parcel;
    }

    public final void transact(Parcel parcel, int i) throws RemoteException {
        Parcel responseParcel = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking two-way call, so the reply is filled in before
            // readException checks it.
            remote.transact(i, parcel, responseParcel, 0);
            responseParcel.readException();
        } finally {
            parcel.recycle();
            responseParcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
