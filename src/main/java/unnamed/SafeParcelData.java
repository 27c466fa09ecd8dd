package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value holding a header, two booleans, a count and two optional int arrays, written as
 * a sectioned parcel. writeToParcel opens an outer section and writes each field under its own id,
 * from 1 to 6. It then closes the outer section with the start position it got back.
 */
public final class SafeParcelData extends BaseParcelable {
    public static final Parcelable.Creator<SafeParcelData> CREATOR = new SafeParcelCreator(13);
    public final int[] idsFirst;
    public final int[] idsSecond;
    public final int count;
    public final boolean useCache;
    public final boolean allowRetry;
    public final ParcelHeader header;

    public SafeParcelData(ParcelHeader header, boolean useCache, boolean allowRetry, int[] idsFirst, int count, int[] idsSecond) {
        this.header = header;
        this.useCache = useCache;
        this.allowRetry = allowRetry;
        this.idsFirst = idsFirst;
        this.count = count;
        this.idsSecond = idsSecond;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the id of the object header section.
        int start = ParcelWriter.beginSection(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.header, flags);
        ParcelWriter.writeBoolean(parcel, 2, this.useCache);
        ParcelWriter.writeBoolean(parcel, 3, this.allowRetry);
        int[] firstIds = this.idsFirst;
        // A null array writes nothing, so id 4 is absent from the parcel rather than written
        // empty.
        if (firstIds != null) {
            // beginSection returns the start position that endSection needs to close this section.
            int firstStart = ParcelWriter.beginSection(parcel, 4);
            parcel.writeIntArray(firstIds);
            ParcelWriter.endSection(parcel, firstStart);
        }
        // The count goes between the two arrays, which keeps the ids in ascending order.
        ParcelWriter.writeInt(parcel, 5, this.count);
        int[] secondIds = this.idsSecond;
        // Same rule as the first array: a null second array leaves id 6 out.
        if (secondIds != null) {
            int secondStart = ParcelWriter.beginSection(parcel, 6);
            parcel.writeIntArray(secondIds);
            ParcelWriter.endSection(parcel, secondStart);
        }
        // Must run last, so the outer section covers every field written above.
        ParcelWriter.endSection(parcel, start);
    }
}
