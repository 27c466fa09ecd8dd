/*
 * Receives binder transactions for the ad listener interface descriptor and dispatches each
 * numbered code to the matching RemoteAdListener callback. Arguments, when a code has any, are
 * read from the incoming parcel before the callback runs.
 */
package unnamed;

import android.os.Parcel;

public abstract class AdListenerStub
        extends BinderBase
        implements RemoteAdListener {

    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        // Codes 1 to 9 are handled, with code 3 accepted but calling nothing; any other code
        // returns false without writing a reply.
        switch (code) {
            case 1:
                onAdLoaded();
                break;
            case 2:
                int errorCode = data.readInt();
                // Called once the error code has been read and before dispatch, the same order
                // case 8 uses after reading its parcelable.
                ParcelHelper.enforceNoDataAvail(data);
                onAdFailedToLoad(errorCode);
                break;
            case 3:
                break;
            case 4:
                onAdOpened();
                break;
            case 5:
                onAdClosed();
                break;
            case 6:
                onAdLeftApplication();
                break;
            case 7:
                onAdClicked();
                break;
            case 8:
                ExtraData appData = (ExtraData) ParcelHelper.readParcelable(data, ExtraData.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                onAppEvent(appData);
                break;
            case 9:
                onVideoEnd();
                break;
            default:
                return false;
        }
        // Every handled code, including 3, writes a no-exception reply and returns true.
        reply.writeNoException();
        return true;
    }
}
