/*
 * Parcelable holding a string and a Bundle. writeToParcel writes a header, the string as field 1
 * and the bundle as field 2, then closes the header; CREATOR comes from ParcelableCreatorFactory
 * with code 26.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class StringBundleParcel extends BaseParcelable {
    public final String name;

    public final Bundle extras;

    /**
     * The bundle is the first argument and the string the second, the reverse of the field order.
     */
    public StringBundleParcel(Bundle bundle, String str) {
        this.name = str;
        this.extras = bundle;
    }

    public static final Parcelable.Creator<StringBundleParcel> CREATOR = new ParcelableCreatorFactory(26);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginHeader must be passed to finishHeader after every field
        // has been written.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        ParcelWriter.writeBundle(parcel, 2, this.extras);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
