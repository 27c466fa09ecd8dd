/*
 * Adds a pvid and its source under a "pii" entry of a payload. The kind chooses the payload type:
 * 0 means a Bundle, and any other value means a JSONObject.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PvidAppender implements PayloadConsumer {
    public final int kind;
    public final String pvid;
    public final int pvidSource;

    public PvidAppender(String pvid, int pvidSource, int kind) {
        this.kind = kind;
        this.pvid = pvid;
        this.pvidSource = pvidSource;
    }

    @Override
    public final void apply(Object obj) {
        int kind = this.kind;
        int source = this.pvidSource;
        String pvid = this.pvid;
        switch (kind) {
            case 0:
                Bundle bundle = (Bundle) obj;
                // Nothing is written when pvid is null or empty or when the source is -1.
                if (!TextUtils.isEmpty(pvid) && source != -1) {
                    Bundle pii = BundleHelper.getOrCreate(bundle, "pii");
                    // Storing pii under "pii" again ensures that the payload holds the very bundle
                    // the next two puts write into.
                    bundle.putBundle("pii", pii);
                    pii.putString("pvid", pvid);
                    pii.putInt("pvid_s", source);
                    return;
                }
                return;
            default:
                JSONObject jSONObject = (JSONObject) obj;
                if (!TextUtils.isEmpty(pvid) && source != -1) {
                    try {
                        JSONObject pii = JsonHelper.getOrCreateObject("pii", jSONObject);
                        pii.put("pvid", pvid);
                        pii.put("pvid_s", source);
                        return;
                    } catch (JSONException e) {
                        AdLogger.logError("Failed putting gms core app set ID info.", e);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
