// Stand-in for Play services' SafeParcel helper: the marker written before a non-null parcelable.
package unnamed;

public final class ParcelCodec {
    public static final int marker = 1;

    private ParcelCodec() {
    }
}
