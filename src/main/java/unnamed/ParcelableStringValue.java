/*
 * Base for parcelable values that wrap one string; toString returns that string as is, and
 * describeContents reports 0.
 */
package unnamed;

public abstract class ParcelableStringValue implements ValueParcelable{
    public final String value;
    public ParcelableStringValue(String value) {
        this.value = value;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public String toString() {
        return this.value;
    }
}
