/*
 * Holds one picture frame under the fixed id APIC: a MIME type, a description, a numeric picture
 * type and the raw image bytes. It can be rebuilt from a Parcel or built directly. Equality and
 * hashing use all four values, and populate hands the type and bytes to a MetadataBuilder as
 * artwork.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * APIC frame.
 */
public final class ApicFrame extends MetadataFrame {

  public static final Parcelable.Creator<ApicFrame> CREATOR = new ParcelableCreatorFactory(6);
  public final String mimeType;
  public final String description;
  public final int pictureType;
  public final byte[] pictureData;

  /**
   * Reads the fields in exactly the order writeToParcel writes them; changing one order without
   * the other shifts every later value.
   */
  public ApicFrame(Parcel in) {
    super("APIC");
    mimeType = in.readString();
    // Read only so that the utility class is initialized
    int unusedLevel = MediaUtil.LEVEL;
    description = in.readString();
    pictureType = in.readInt();
    pictureData = in.createByteArray();
  }

  public ApicFrame(
      String mimeType, String description, int pictureType, byte[] pictureData) {
    super("APIC");
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public void populate(MetadataBuilder builder) {
    builder.setArtwork(pictureType, pictureData);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    ApicFrame other = (ApicFrame) obj;
    // Picture bytes are compared by content through Arrays.equals, so two frames holding equal
    // images in separate arrays are equal.
    return pictureType == other.pictureType && MediaUtil.areEqual(mimeType, other.mimeType)
        && MediaUtil.areEqual(description, other.description) && Arrays.equals(pictureData, other.pictureData);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal frames get equal hashes.
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the picture type and the image bytes.
    return id + ": mimeType=" + mimeType + ", description=" + description;
  }

  // Parcelable implementation.

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mimeType);
    dest.writeString(description);
    dest.writeInt(pictureType);
    dest.writeByteArray(pictureData);
  }

}
