package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mediated-fetch cache: results per request, and the consumers waiting for a fetch that is under
 * way. load() asks the mediation server once per request; LoadCallback parses the answer, caches it
 * and tells the waiters.
 */
public final class AdCache2 {
    public static final AdCache2 instance = new AdCache2();
    /** The mediation server (a placeholder; a run points it at a local stand-in). */
    public static String serverUrl = "https://ads.example/mediation/v1/fetch";

    public final HashMap<RequestConfig2, TokenUtils> results = new HashMap<>();
    public final HashMap<RequestConfig2, List<Object>> pending = new HashMap<>();

    public TokenUtils lookup(RequestConfig2 request, AdConfig config) {
        return results.get(request);
    }

    /** The last result cached for the request, used when a fetch brings none. */
    public TokenUtils fallback(RequestConfig2 request, AdConfig config) {
        return results.get(request);
    }

    public void load(AdConfig config, String adUnitId, String adFormat, final CacheLoadCallback callback) {
        final RequestConfig2 request = new RequestConfig2(config, adUnitId, adFormat);
        List<Object> waiting = pending.get(request);
        boolean running = waiting != null;
        if (!running) {
            waiting = new ArrayList<>();
            pending.put(request, waiting);
        }
        if (callback != null) {
            // LoadCallback tells the waiters as Consumers.
            waiting.add(new Consumer() {
                @Override
                public void onResult(Object value) {
                    callback.onResult(value);
                }
            });
        }
        if (running) {
            return;
        }
        final LoadCallback loadCallback = new LoadCallback(this, request, config);
        String url = Uri.parse(serverUrl).buildUpon()
                .appendQueryParameter("key", request.key)
                .appendQueryParameter("slot", request.slotId == null ? "" : request.slotId)
                .appendQueryParameter("format", adFormat == null ? "" : adFormat)
                .build().toString();
        AppServices.dispatcher.send(url, null, (code, body) ->
                MainThread2.post(() -> loadCallback.onResult(code == 200 ? body : null)));
    }
}
