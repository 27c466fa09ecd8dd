/*
 * Client proxy that sends transaction code 20 with a freshly obtained request parcel to a remote
 * mapper interface and reads a wrapped object from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class NativeContentAdMapperProxy extends RemoteBinderProxy {

	public NativeContentAdMapperProxy(IBinder remote) {
		super(remote, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper", 0);
	}

	public final WrappedObject getMapper() throws RemoteException {
		return FutureUtils.readServiceInterface(transactAndRead(obtainRequest(), 20));
	}
}
