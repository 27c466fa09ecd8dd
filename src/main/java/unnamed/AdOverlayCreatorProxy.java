/*
 * Binder proxy for the IAdOverlayCreator interface, which passes the binder, its descriptor and 0
 * to BinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class AdOverlayCreatorProxy extends BinderProxy implements AdOverlayCreator {
    public AdOverlayCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator", 0);
    }
}
