/*
 * Parcelable settings record holding an id, a label, four flags and two lists. It is written to a
 * parcel with field ids 2 through 9 in declaration order, and its CREATOR comes from
 * CreatorFactory(9).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class SettingsPayload extends BaseParcelable {
    public static final Parcelable.Creator<SettingsPayload> CREATOR = new CreatorFactory(9);
    public final String id;
    public final String label;
    public final boolean enabled;
    public final boolean visible;
    public final List entries;
    public final boolean active;
    public final boolean pinned;
    public final List tags;

    public SettingsPayload(String str, String str2, boolean isEnabled, boolean isVisible, List list, boolean isActive, boolean isPinned, List list2) {
        this.id = str;
        this.label = str2;
        this.enabled = isEnabled;
        this.visible = isVisible;
        this.entries = list;
        this.active = isActive;
        this.pinned = isPinned;
        // A null tags list becomes an empty ArrayList, so tags is never null, while entries is
        // stored as given and may be null.
        this.tags = list2 == null ? new ArrayList<>() : list2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written between the begin and end header calls, with endObjectHeader taking
        // the position beginObjectHeader returned; ids 2 to 9 follow the constructor's parameter
        // order, so adding a field means choosing an unused id.
        int iBeginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, id);
        ParcelWriter.writeString(parcel, 3, label);
        ParcelWriter.writeBoolean(parcel, 4, enabled);
        ParcelWriter.writeBoolean(parcel, 5, visible);
        ParcelWriter.writeList(parcel, 6, entries);
        ParcelWriter.writeBoolean(parcel, 7, active);
        ParcelWriter.writeBoolean(parcel, 8, pinned);
        ParcelWriter.writeList(parcel, 9, tags);
        ParcelWriter.endObjectHeader(parcel, iBeginObjectHeader);
    }
}
