/*
 * Parcelable wrapper for one int, written as field 2 inside a header that ParcelWriter opens and
 * then closes with the recorded start position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelable extends BaseParcelable {

    public static final Parcelable.Creator<IntParcelable> CREATOR = new CreatorFactory(15);
    public final int value;

	public IntParcelable(int i) {
		value = i;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int headerStart = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeInt(parcel, 2, value);
		ParcelWriter.finishHeader(parcel, headerStart);
	}
}
