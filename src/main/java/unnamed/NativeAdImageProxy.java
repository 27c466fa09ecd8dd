/*
 * Client-side binder proxy for the native ad image interface. Each getter sends an empty request
 * parcel under its own transaction code, 1 for the image, 2 the URI, 3 the scale, 4 the height and
 * 5 the width, and reads a single value from the reply.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdImageProxy extends BinderProxy implements AdInfo {

    public NativeAdImageProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage", 0);
    }

    @Override
    public Uri getUri() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = transactAndRead(data, 2);
        Uri uri = (Uri) ParcelHelper.readParcelable(reply, Uri.CREATOR);
        reply.recycle();
        return uri;
    }

    @Override
    public ImageWrapper getImage() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = transactAndRead(data, 1);
        // The image comes back as a service interface read from the reply rather than as a
        // parcelable.
        ImageWrapper imageWrapper = FutureUtils.readServiceInterface(reply);
        return imageWrapper;
    }

    @Override
    public double getScale() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = transactAndRead(data, 3);
        double dReply = reply.readDouble();
        reply.recycle();
        return dReply;
    }

    @Override
    public int getWidth() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = transactAndRead(data, 5);
        int iReply = reply.readInt();
        reply.recycle();
        return iReply;
    }

    @Override
    public int getHeight() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = transactAndRead(data, 4);
        int iReply = reply.readInt();
        reply.recycle();
        return iReply;
    }
}
