/*
 * Binder proxy for the INativeAppInstallAdMapper interface; getMapper sends transaction 20 with an
 * empty request parcel and reads a service interface from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAppInstallAdMapperProxy extends BinderProxy {

    public NativeAppInstallAdMapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper", 0);
    }

    public final NativeAdMapper getMapper() throws RemoteException {
        Parcel reply = transactForResult(newParcel(), 20);
        return FutureUtils.readServiceInterface(reply);
    }
}
