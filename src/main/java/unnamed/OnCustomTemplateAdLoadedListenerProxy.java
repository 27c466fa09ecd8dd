/*
 * Client-side Binder stub for a custom-template-ad-loaded listener. onCustomTemplateAdLoaded
 * writes the ad's binder interface into a fresh parcel and sends transaction code 1 to the remote
 * object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class OnCustomTemplateAdLoadedListenerProxy extends BinderProxy implements CustomTemplateAdLoadedListener
{

    public OnCustomTemplateAdLoadedListenerProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener", 0);
    }

    @Override
    public final void onCustomTemplateAdLoaded(CustomTemplateAd ad)
    {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, ad);
        transactAndReadException(parcel, 1);
    }
}
