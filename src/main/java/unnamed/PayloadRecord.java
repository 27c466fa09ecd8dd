/*
 * TrackSelection over a track set and index that also carries an arbitrary payload object.
 */
package unnamed;

public final class PayloadRecord extends TrackSelection {
    public final Object payload;

    public PayloadRecord(TrackSet trackSet, int i, int i2, Object f) {
        super(trackSet, i);
        payload = f;
    }
}
