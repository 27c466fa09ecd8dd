/*
 * An immutable metadata entry holding a capture frame rate and an SVC temporal layer count. It is
 * written to a Parcel as a float then an int, and the Parcel constructor reads them back in that
 * order. populateMediaMetadata adds nothing, so the entry contributes no media metadata fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SmtaMetadata implements MetadataEntry {
  public static final Parcelable.Creator<SmtaMetadata> CREATOR =
      new ParcelableCreatorFactory(18);

  /** The capture frame rate. */
  public final float captureFrameRate;
  /** The number of SVC temporal layers. */
  public final int temporalLayerCount;

  /**
   * Arguments arrive as layer count then rate, the reverse of field and parcel order.
   */
  public SmtaMetadata(final int svcTemporalLayerCount, final float captureFrameRate) {
    this.captureFrameRate = captureFrameRate;
    temporalLayerCount = svcTemporalLayerCount;
  }

  public SmtaMetadata(final Parcel in) {
    captureFrameRate = in.readFloat();
    temporalLayerCount = in.readInt();
  }

  @Override
  public void populateMediaMetadata(final MediaMetadataBuilder builder) {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else {
      if (obj != null) {
        final Class otherClass = obj.getClass();
        if (SmtaMetadata.class == otherClass) {
          // Both fields must match; the float is compared with ==.
          final SmtaMetadata other = (SmtaMetadata) obj;
          return captureFrameRate == other.captureFrameRate
              && temporalLayerCount == other.temporalLayerCount;
        }
      }
      return false;
    }
  }

  @Override
  public int hashCode() {
    int result = 17;
    // A standard fold seeded with 17 and multiplied by 31, covering the same two fields that
    // equals compares.
    result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
    result = 31 * result + temporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + temporalLayerCount;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Write order must match the Parcel constructor: float first, then int.
    dest.writeFloat(captureFrameRate);
    dest.writeInt(temporalLayerCount);
  }
}
