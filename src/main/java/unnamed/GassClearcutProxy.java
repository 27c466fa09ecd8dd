/*
 * Client-side binder proxy for a remote interface. Each method writes its arguments into a fresh
 * parcel and sends it under its own fixed transaction code, from 3 to 8. The interface descriptor
 * string is passed to the base proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GassClearcutProxy extends BinderProxy implements GassClearcutService {
    public GassClearcutProxy(IBinder binder) {
        super(binder, "com.google.android.gms.gass.internal.clearcut.IGassClearcut", 0);
    }

    @Override
    public final void init(BinderWrapper2 requestExtras, String requestName) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeBinder(parcel, requestExtras);
        parcel.writeString(requestName);
        // Code 8 always carries a null string as its third argument.
        parcel.writeString(null);
        sendParcel(parcel, 8);
    }

    @Override
    public final void setEventCode(int value) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(value);
        sendParcel(parcel, 6);
    }

    @Override
    public final void log() {
        sendParcel(obtainParcel(), 3);
    }

    @Override
    public final void clearIntArray() {
        Parcel parcel = obtainParcel();
        // Parcel encodes a null int array as length -1, so code 4 always carries an empty marker
        // and never a real array.
        parcel.writeIntArray(null);
        sendParcel(parcel, 4);
    }

    @Override
    public final void setEventType(int value) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(value);
        sendParcel(parcel, 7);
    }

    @Override
    public final void setPayload(byte[] encodedRequest) {
        Parcel parcel = obtainParcel();
        parcel.writeByteArray(encodedRequest);
        sendParcel(parcel, 5);
    }
}
