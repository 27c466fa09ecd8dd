/*
 * Wraps one string for parceling: writeToParcel opens an object header, writes the string as field
 * 15, then finishes the header at the returned position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcelable extends BaseParcelable {

    public final String text;

    public StringParcelable(String text) {
        this.text = text;
    }

    public static final Parcelable.Creator<StringParcelable> CREATOR = new CreatorFactory(19);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int __dataPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 15, text);
        ParcelWriter.finishObjectHeader(dest, __dataPosition);
    }

}
