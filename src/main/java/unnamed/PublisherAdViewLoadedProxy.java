/*
 * Binder proxy that speaks the named ad-view-loaded listener interface over the given IBinder.
 */
package unnamed;

import android.os.IBinder;

public final class PublisherAdViewLoadedProxy extends BinderProxy implements AdViewLoadedListener
{
    public PublisherAdViewLoadedProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener", 0);
    }
}
