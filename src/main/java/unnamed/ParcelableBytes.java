/*
 * Parcelable pair of a version number and a byte array. It is created through a SwitchingCreator
 * and written as fields 1 and 2 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBytes extends BaseSafeParcelable {

    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new SwitchingCreator(14);
    public final int version;
    public final byte[] data;

    public ParcelableBytes(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeInt(dest, 1, version);
        ParcelWriter.writeByteArray(dest, 2, data);
        // Must come after both field writes because it closes the header opened at headerPosition.
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
