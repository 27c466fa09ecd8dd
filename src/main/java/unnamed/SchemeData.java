/*
 * Parcelable record of a UUID, an optional label, a type string and raw data bytes. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. equals compares all
 * four fields, comparing data by content, and hashCode caches its result in hash.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

public final class SchemeData implements Parcelable {
    public static final Parcelable.Creator<SchemeData> CREATOR = new ParcelableCreatorFactory(1);

    // Cached hash code, 0 until first computed.
    public int hash;
    public final UUID uuid;
    public final String label;
    public final String type;
    public final byte[] data;

    /**
     * The read order of the two UUID longs, label, type and data must match writeToParcel, or the
     * fields come back scrambled.
     */
    public SchemeData(Parcel parcel) {
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.label = parcel.readString();
        String readString = parcel.readString();
        this.type = readString;
        this.data = parcel.createByteArray();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also returns false for null before the identity check.
        if (!(obj instanceof SchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        SchemeData schemeData = (SchemeData) obj;
        String str = schemeData.label;
        // A null label or type matches only another null, through Util.areEqual; data is compared
        // element by element.
        return Util.areEqual(this.label, str) && Util.areEqual(this.type, schemeData.type) && Util.areEqual(this.uuid, schemeData.uuid) && Arrays.equals(this.data, schemeData.data);
    }

    @Override
    public final int hashCode() {
        int i = this.hash;
        // A hash that happens to compute to 0 is recomputed on every call, since 0 means not yet
        // cached.
        if (i == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String str = this.label;
            i = Arrays.hashCode(this.data) + StringUtils.mixHash(this.type, (hashCode + (str == null ? 0 : str.hashCode())) * 31, 31);
            this.hash = i;
        }
        return i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.label);
        parcel.writeString(this.type);
        parcel.writeByteArray(this.data);
    }

    public SchemeData(UUID uuid, String str, byte[] bArr) {
        // getClass throws NullPointerException for a null uuid, rejecting it before any field is
        // set.
        uuid.getClass();
        this.uuid = uuid;
        // Objects built with this constructor always have a null label.
        this.label = null;
        this.type = str;
        this.data = bArr;
    }
}
