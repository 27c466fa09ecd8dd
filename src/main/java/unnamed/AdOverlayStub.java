/*
 * Receives binder transactions for an overlay listener interface and turns each transaction code
 * into a call on the abstract callbacks that subclasses implement. For each known code,
 * dispatchTransaction reads any arguments from the request parcel in a fixed order, runs
 * ParcelHelper.checkEnd on it and calls the matching callback. It then writes the no-exception
 * marker to the reply and returns true. Codes outside 1 to 15 return false.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdOverlayStub extends BinderBase implements AdListenerCallbacks {

    public static final int interfaceVersion;

    static {
        interfaceVersion = 0;
    }

    public AdOverlayStub() {
        // The descriptor passed to the base class names the interface that these transaction codes
        // belong to.
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            // Code 1 carries one Bundle, read with the platform Bundle creator and handed to
            // onAdLoaded.
            case 1:
                Bundle pixelParameters = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkEnd(data);
                onAdLoaded(pixelParameters);
                reply.writeNoException();
                return true;
            // Code 2 carries no arguments and calls no callback; it only writes a success reply.
            case 2:
                reply.writeNoException();
                return true;
            case 3:
                onAdClosed();
                reply.writeNoException();
                return true;
            case 4:
                onUserEarnedReward();
                reply.writeNoException();
                return true;
            case 5:
                onAdImpression();
                reply.writeNoException();
                return true;
            // Code 6 writes the same Bundle back into the reply after the no-exception marker, so
            // any change onInitialize makes to it reaches the caller.
            case 6:
                pixelParameters = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkEnd(data);
                onInitialize(pixelParameters);
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, pixelParameters);
                return true;
            case 7:
                onAdFailed();
                reply.writeNoException();
                return true;
            case 8:
                onAdLeftApplication();
                reply.writeNoException();
                return true;
            case 9:
                onVideoPlay();
                reply.writeNoException();
                return true;
            case 10:
                onAdOpened();
                reply.writeNoException();
                return true;
            // Code 11 returns isReady as an int after the marker, 1 for true and 0 for false.
            case 11:
                boolean isReady = isReady();
                reply.writeNoException();
                ClassLoader classLoader = ParcelHelper.classLoader;
                reply.writeInt(isReady ? 1 : 0);
                return true;
            case 12:
                data.readInt();
                data.readInt();
                Intent intent = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);
                ParcelHelper.checkEnd(data);
                reply.writeNoException();
                return true;
            // Code 13 wraps the incoming strong binder before passing it to onAdClicked.
            case 13:
                WrappedObject pixelsListener = BinderWrapper2.wrap(data.readStrongBinder());
                ParcelHelper.checkEnd(data);
                onAdClicked(pixelsListener);
                reply.writeNoException();
                return true;
            case 14:
                onVideoEnd();
                reply.writeNoException();
                return true;
            // Code 15 reads a request code, a string array and an int array in that order, which
            // must match the order the caller wrote them.
            case 15:
                int requestCode = data.readInt();
                String[] createStringArray = data.createStringArray();
                int[] createIntArray = data.createIntArray();
                ParcelHelper.checkEnd(data);
                onPermissionResult(requestCode, createStringArray, createIntArray);
                reply.writeNoException();
                return true;
            // Unknown codes return false and leave the reply untouched.
            default:
                return false;
        }
    }
}
