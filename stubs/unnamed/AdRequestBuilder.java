// Stand-in for the Google Mobile Ads AdRequest.Builder: test device ids and the per-adapter network extras.
package unnamed;

import android.os.Bundle;

import java.util.HashSet;

public final class AdRequestBuilder {
    public final HashSet<String> testDevices = new HashSet<>();
    public final Bundle networkExtras = new Bundle();
}
