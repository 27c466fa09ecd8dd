/*
 * A client-side binder proxy for IUnifiedNativeAdMapper. Each getter sends an empty request parcel
 * under its own transaction code and reads one value from the reply. The tracking and impression
 * methods send one-way transactions and do not wait. Codes map to remote methods by number only,
 * so each code must match the service's numbering, and each reader must read the reply in the type
 * the service writes. Getters recycle the reply after reading, except the three WrappedObject
 * getters, which hand the reply to FutureUtils.readServiceInterface.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedNativeAdMapperProxy extends BinderProxy implements UnifiedNativeAdMapper {
    public UnifiedNativeAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper", 0);
    }

    @Override
    public final String getHeadline() throws RemoteException {
        // Code 10; a null headline on the remote side comes back as null from readString.
        Parcel reply = transact(obtainData(), 10);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean getOverrideClickHandling() throws RemoteException {
        Parcel reply = transact(obtainData(), 17);
        ClassLoader loader = ParcelCompat.CLASS_LOADER;
        // Booleans travel as ints, and any non-zero value reads as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void untrackView(WrappedObject trackingView) {
        // One-way code 22, the counterpart of trackView's code 20.
        Parcel data = obtainData();
        ParcelCompat.writeInterface(data, trackingView);
        transactOneway(data, 22);
    }

    @Override
    public final void trackView(WrappedObject trackView) {
        Parcel data = obtainData();
        ParcelCompat.writeInterface(data, trackView);
        transactOneway(data, 20);
    }

    @Override
    public final void trackViews(WrappedObject clickView, WrappedObject impressionView, WrappedObject clickableAssetViews) {
        Parcel data = obtainData();
        // Argument order in the parcel is fixed: swapping two writeInterface calls would hand each
        // view to the wrong remote parameter.
        ParcelCompat.writeInterface(data, clickView);
        ParcelCompat.writeInterface(data, impressionView);
        ParcelCompat.writeInterface(data, clickableAssetViews);
        transactOneway(data, 21);
    }

    @Override
    public final String getBody() throws RemoteException {
        // Code 2; like the other string getters, it reads a single string and recycles the reply.
        Parcel reply = transact(obtainData(), 2);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean getOverrideImpressionRecording() throws RemoteException {
        // Code 18 carries a flag in the same int form as getOverrideClickHandling's code 17.
        Parcel reply = transact(obtainData(), 18);
        ClassLoader loader = ParcelCompat.CLASS_LOADER;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final float getStarRating() throws RemoteException {
        // Codes 23, 24 and 25 each return a single float read straight from the reply.
        Parcel reply = transact(obtainData(), 25);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        Parcel reply = transact(obtainData(), 16);
        // The Bundle is rebuilt from the reply through Bundle.CREATOR.
        Bundle bundle = (Bundle) ParcelCompat.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final double getPriceDouble() throws RemoteException {
        // The price comes in two forms: code 8 returns a double here, and code 9 returns a string
        // in getPrice.
        Parcel reply = transact(obtainData(), 8);
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override
    public final float getMediaContentAspectRatio() throws RemoteException {
        Parcel reply = transact(obtainData(), 23);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        Parcel reply = transact(obtainData(), 24);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        Parcel reply = transact(obtainData(), 11);
        // The reply carries a binder, which VideoControllerStub.asInterface wraps as a
        // VideoController.
        VideoController controller = VideoControllerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    @Override
    public final WrappedObject getAdChoicesContent() throws RemoteException {
        // readServiceInterface receives the reply itself; codes 13, 14 and 15 all return wrapped
        // objects this way.
        return FutureUtils.readServiceInterface(transact(obtainData(), 14));
    }

    @Override
    public final NativeAdIcon getIcon() throws RemoteException {
        Parcel reply = transact(obtainData(), 12);
        NativeAdIcon icon = NativeAdIconStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return icon;
    }

    @Override
    public final WrappedObject getMediaView() throws RemoteException {
        return FutureUtils.readServiceInterface(transact(obtainData(), 15));
    }

    @Override
    public final WrappedObject getAdChoicesView() throws RemoteException {
        return FutureUtils.readServiceInterface(transact(obtainData(), 13));
    }

    @Override
    public final AdInfo getImages() throws RemoteException {
        Parcel reply = transact(obtainData(), 5);
        // Code 5 returns one image binder, while code 3 in getImagesList returns a list.
        AdInfo image = NativeAdImage.asInterface(reply.readStrongBinder());
        reply.recycle();
        return image;
    }

    @Override
    public final List getImagesList() throws RemoteException {
        Parcel reply = transact(obtainData(), 3);
        // Elements are unparcelled with ParcelCompat.CLASS_LOADER, so their classes must be
        // visible to that loader.
        ArrayList readArrayList = reply.readArrayList(ParcelCompat.CLASS_LOADER);
        reply.recycle();
        return readArrayList;
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        Parcel reply = transact(obtainData(), 7);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getAdvertiser() throws RemoteException {
        Parcel reply = transact(obtainData(), 4);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getStore() throws RemoteException {
        Parcel reply = transact(obtainData(), 6);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void recordImpression() {
        // A one-way call with an empty request parcel, since code 19 takes no arguments.
        transactOneway(obtainData(), 19);
    }

    @Override
    public final String getPrice() throws RemoteException {
        // Code 9 returns the price as a string, alongside the double from code 8.
        Parcel reply = transact(obtainData(), 9);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
