/*
 * Client proxy for the named remote interscroller-ad interface; isInterscroller sends transaction
 * 2 with an empty request and reads a single int from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediationInterscrollerAdProxy extends BinderProxy implements MediationInterscrollerAd {
    public MediationInterscrollerAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd", 0);
    }

    public final boolean isInterscroller() throws RemoteException {
        Parcel reply = transactAndRead(obtainData(), 2);
        ClassLoader classLoader = ParcelUtil.CLASS_LOADER;
        boolean result = reply.readInt() != 0;
        // Any nonzero int means true. The reply parcel is recycled once read and must not be used
        // afterwards.
        reply.recycle();
        return result;
    }
}
