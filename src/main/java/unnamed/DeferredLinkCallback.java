package unnamed;

import android.os.Bundle;

import com.facebook.applinks.a;

import org.json.JSONObject;

/**
 * Completion of the deferred app link fetch on a new install (mode 2): the link's data is kept as
 * the "fbdp_meta" setting, which the news page reads through the JS bridge.
 */
public final class DeferredLinkCallback implements a.CompletionHandler {
    public final int mode;
    public final long startTime;

    public DeferredLinkCallback(int mode, long startTime) {
        this.mode = mode;
        this.startTime = startTime;
    }

    @Override
    public void onDeferredAppLinkDataFetched(Bundle appLinkData) {
        if (appLinkData == null) {
            return;
        }
        JSONObject meta = new JSONObject();
        try {
            for (String key : appLinkData.keySet()) {
                Object value = appLinkData.get(key);
                meta.put(key, value == null ? JSONObject.NULL : String.valueOf(value));
            }
        } catch (org.json.JSONException e) {
            return;
        }
        final String text = meta.toString();
        MainThread2.post(() -> AppServices.getInstance().setStringSetting("fbdp_meta", text));
    }
}
