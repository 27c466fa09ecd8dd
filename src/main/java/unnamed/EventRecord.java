/*
 * Holds one event's id, mutable timestamp and source, an extras Bundle and four text fields, and
 * writes them into a Parcel as one framed block with field ids 1 through 8. CREATOR is the
 * Parcelable.Creator the platform calls to rebuild instances from that block.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class EventRecord extends BaseParcelable {
  public final String id;
  public long timestamp;
  public ExtraData source;
  public final Bundle extras;
  public final String title;
  public final String subtitle;
  public final String body;
  public final String url;
  public static final Parcelable.Creator<EventRecord> CREATOR = new CreatorFactory(24);

  public EventRecord(String id, long timestamp, ExtraData source, Bundle extras,
      String title, String subtitle, String body, String url) {
    this.id = id;
    this.timestamp = timestamp;
    this.source = source;
    this.extras = extras;
    this.title = title;
    this.subtitle = subtitle;
    this.body = body;
    this.url = url;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The position returned here is what finishHeader needs to close the block, so every field
    // write must sit between these two calls.
    int pos = ParcelWriter.beginHeader(dest, 20293);
    ParcelWriter.writeString(dest, 1, this.id);
    ParcelWriter.writeLong(dest, 2, this.timestamp);
    // The incoming flags are passed on so the nested source writes itself under the same parcel
    // flags.
    ParcelWriter.writeParcelable(dest, 3, this.source, flags);
    ParcelWriter.writeBundle(dest, 4, this.extras);
    ParcelWriter.writeString(dest, 5, this.title);
    ParcelWriter.writeString(dest, 6, this.subtitle);
    ParcelWriter.writeString(dest, 7, this.body);
    ParcelWriter.writeString(dest, 8, this.url);
    ParcelWriter.finishHeader(dest, pos);
  }
}
