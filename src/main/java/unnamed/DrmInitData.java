/*
 * Holds a DRM scheme type and an array of SchemeEntry values, and moves them through a Parcel.
 * writeToParcel writes the string and then the typed array, and the Parcel constructor reads them
 * back in the same order, so the two must change together. Equality compares the scheme type and
 * then the arrays element by element, and the hash combines both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public final class DrmInitData implements Comparator, Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new IndexedCreator(15);
    public int hashCodeCache;
    public final String schemeType;
    public final SchemeEntry[] schemeData;

    /**
     * An entry whose uuid equals TimeUtils.DEFAULT_UUID ranks after a second entry without it, and
     * two such entries tie. In every other case the uuids compare in natural UUID order.
     */
    public final int compare(Object obj, Object obj2) {
        SchemeEntry first = (SchemeEntry) obj;
        SchemeEntry second = (SchemeEntry) obj2;
        UUID uuid = TimeUtils.DEFAULT_UUID;
        return uuid.equals(first.uuid) ? uuid.equals(second.uuid) ? 0 : 1 : first.uuid.compareTo(second.uuid);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DrmInitData.class != obj.getClass()) {
            return false;
        }
        DrmInitData drmInitData = (DrmInitData) obj;
        return MediaUtil.areEqual(this.schemeType, drmInitData.schemeType) && Arrays.equals(this.schemeData, drmInitData.schemeData);
    }

    /**
     * Computed once and cached, with 0 meaning not yet computed. For a null schemeType the hash is
     * just Arrays.hashCode(schemeData).
     */
    public final int hashCode() {
        if (this.hashCodeCache == 0) {
            String str = this.schemeType;
            this.hashCodeCache = Arrays.hashCode(this.schemeData) + ((str == null ? 0 : str.hashCode()) * 31);
        }
        return this.hashCodeCache;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.schemeType);
        parcel.writeTypedArray(this.schemeData, 0);
    }

    public DrmInitData(Parcel parcel) {
        this.schemeType = parcel.readString();
        SchemeEntry[] entries = (SchemeEntry[]) parcel.createTypedArray(SchemeEntry.CREATOR);
        int sdkInt = MediaUtil.sdkInt;
        this.schemeData = entries;
        int length = entries.length;
    }
}
