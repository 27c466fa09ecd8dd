/*
 * Client-side binder proxy for the IAdLoader interface; loadAd writes the request into a new
 * parcel and sends it as transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdLoaderProxy
    extends BinderProxy
    implements AdLoader {

  public AdLoaderProxy(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.client.IAdLoader", 0);
  }

  @Override
  public final void loadAd(AdRequestParcel request) {
    Parcel parcel = newParcel();
    ParcelUtils.writeParcelable(parcel, request);
    transact(parcel, 1);
  }
}
