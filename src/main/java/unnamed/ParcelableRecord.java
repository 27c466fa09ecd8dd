/*
 * Parcelable holding a version number and a request and a response payload. writeToParcel writes
 * them as fields 1, 2 and 3 inside a header opened by ParcelWriter.beginHeader and closed by
 * finishHeader; CREATOR handles the reverse.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableRecordCreator(23);
    public final RequestPayload request;
    public final ResponsePayload response;
    public final int version;

    public ParcelableRecord(int version, RequestPayload requestPayload, ResponsePayload responsePayload) {
        this.version = version;
        this.request = requestPayload;
        this.response = responsePayload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.request, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.response, flags);
        // finishHeader needs the position returned by beginHeader, so every field must be written
        // between the two calls.
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
