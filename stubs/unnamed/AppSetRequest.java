// Stand-in for Play services' AppSetIdRequestParams: the request parcel (version and caller).
package unnamed;

import android.os.Parcel;

public final class AppSetRequest {
    public final String version;
    public final String clientAppPackageName;

    public AppSetRequest(String version, String clientAppPackageName) {
        this.version = version;
        this.clientAppPackageName = clientAppPackageName;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(version);
        parcel.writeString(clientAppPackageName);
    }
}
