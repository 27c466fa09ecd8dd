/*
 * A Parcelable wrapper around an array of Entry objects, with equality, hash and text form taken
 * from its elements. The parcel constructor reads exactly the layout that writeToParcel writes: an
 * int count, then each entry as a parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class EntryList
    implements Parcelable {

    /**
     * A {@link Parcelable.Creator Creator} to create {@link EntryList} instances from {@link Parcel}
     * instances.
     */
    public static final Parcelable.Creator<EntryList> CREATOR =
            new ParcelableCreator(18);

    public final Entry[] entries;

    public EntryList(Parcel in) {
        // The array length comes straight from the parcel; a negative count makes the allocation
        // throw NegativeArraySizeException.
        entries = new Entry[in.readInt()];
        for (int i = 0; i < entries.length; i++) {
            // Each entry is read with Entry's class loader, so the parcel must hold parcelables
            // that this loader can resolve.
            entries[i] = in.readParcelable(Entry.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EntryList other = (EntryList) obj;
        return Arrays.equals(entries, other.entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries);
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(Arrays.toString(entries));
        // Gives, for example, "entries=[a, b]"; an empty array gives "entries=[]".
        return valueOf.length() != 0 ? "entries=".concat(valueOf) : new String("entries=");
    }

    // Parcelable implementation.

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the parcel constructor, count first and then every entry, or
        // reading back misaligns.
        dest.writeInt(entries.length);
        for (Entry entry : entries) {
            dest.writeParcelable(entry, 0);
        }
    }
}
