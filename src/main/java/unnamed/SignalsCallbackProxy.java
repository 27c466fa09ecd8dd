/*
 * A client-side binder proxy for ISignalsCallback. onStatus writes the status string into a parcel
 * and sends it as one-way transaction code 1, so the caller does not wait for a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SignalsCallbackProxy extends BinderProxy implements StatusCallback {
    public SignalsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback", 0);
    }

    @Override
    public final void onStatus(String status) {
        Parcel data = obtainData();
        data.writeString(status);
        transactOneway(data, 1);
    }
}
