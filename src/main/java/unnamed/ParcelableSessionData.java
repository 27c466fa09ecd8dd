/*
 * Holds four session values and writes them into a Parcel as one block under field numbers 1 to 4;
 * CREATOR is the matching reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSessionData extends ParcelableBase
{
    public static final Parcelable.Creator<ParcelableSessionData> CREATOR = new SessionDataCreator(11);

    public final String label;
    public final String value;
    public final StartMarker start;
    public final EndMarker end;

	public ParcelableSessionData(String label, String value, StartMarker start, EndMarker end)
	{
		this.label = label;
		this.value = value;
		this.start = start;
		this.end = end;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		// The position returned by writeHeader is kept so finishHeader can close the block after
		// all four fields are written; writing outside that pair would fall outside the block.
		int header = ParcelWriter.writeHeader(dest, 20293);
		ParcelWriter.writeString(dest, 1, label);
		ParcelWriter.writeString(dest, 2, value);
		ParcelWriter.writeParcelable(dest, 3, start, flags);
		ParcelWriter.writeParcelable(dest, 4, end, flags);
		ParcelWriter.finishHeader(dest, header);
	}
}
