/*
 * Client-side binder proxy that forwards two ServiceCallbacks methods to a remote interface by
 * writing their arguments into a parcel and sending it with a per-method transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdsServiceProxy extends BinderProxy implements ServiceCallbacks {
    public AdsServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.request.IAdsService", 0);
    }

    @Override
    public final void onStatusUpdated(StatusUpdate status, CallbackData callbackData) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, status);
        // callbackData may be null, so it goes through the nullable writer; the first argument is
        // written before it, and the remote side must read them in the same order.
        ParcelUtils.writeNullableParcelable(parcel, callbackData);
        // Transaction code 1 here and 3 in onDataReceived select which remote method receives the
        // parcel.
        transact(parcel, 1);
    }

    @Override
    public final void onDataReceived(DataBatch dataBatch, CallbackData callbackData) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, dataBatch);
        ParcelUtils.writeNullableParcelable(parcel, callbackData);
        transact(parcel, 3);
    }
}
