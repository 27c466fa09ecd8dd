/*
 * Wraps a binder as a proxy for the remote ad metadata listener interface, passing its descriptor
 * to the shared proxy base.
 */
package unnamed;

import android.os.IBinder;

public final class AdMetadataListenerProxy extends AdsBinderProxy implements AdMetadataListener {
    public AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdMetadataListener", 0);
    }
}
