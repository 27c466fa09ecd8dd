/*
 * Session publisher backed by a JavaScript-enabled WebView made from the application context.
 * initWebView creates the view and records its start time. onRequest publishes a config's
 * parameters as a JSON object. scheduleDestroy posts a WebViewCleanupTask timed against the start
 * time and then drops the view reference.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class WebViewBridge extends SessionPublisher {
    public WebView webView;
    public Long startedAt = null;
    public final Map params;

    public WebViewBridge(Map params) {
        super(1);
        this.params = params;
    }

    @Override
    public final void scheduleDestroy() {
        super.scheduleDestroy();
        long elapsedMs;
        long now = System.nanoTime();
        // Without a start time the view counts as 4000 ms old, so the delay falls to its 2000 ms
        // floor.
        if (startedAt == null) {
            elapsedMs = 4000L;
        } else {
            Long started = startedAt;
            elapsedMs = TimeUnit.MILLISECONDS.convert(now - started.longValue(), TimeUnit.NANOSECONDS);
        }
        // Handler() binds to the calling thread's Looper, so scheduleDestroy must run on a thread
        // that has one.
        Handler handler = new Handler();
        Object task = new WebViewCleanupTask(this);
        // keep the web view alive for at least two seconds
        handler.postDelayed(((Runnable) (task)), Math.max(4000L - elapsedMs, 2000L));
        webView = null;
    }

    @Override
    public final void onRequest(SessionInfo sessionInfo, SessionConfig config) {
        JSONObject jsonobject = new JSONObject();
        Map map = Collections.unmodifiableMap((Map) config.parameters);
        for (String s : (Set<String>) map.keySet()) {
            StringUtils.verify(map.get(s));
            JsonUtils.put(jsonobject, s, map.get(s));
        }
        publish(sessionInfo, config, jsonobject);
    }

    @Override
    public final void initWebView() {
        WebView newWebView = new WebView(AppContextHolder.context);
        webView = newWebView;
        newWebView.getSettings().setJavaScriptEnabled(true);
        webViewHolder = new WebViewHolder(webView);
        if (webView != null && !TextUtils.isEmpty(null)) {
            webView.loadUrl("javascript: null");
        }

        Iterator iterator = params.keySet().iterator();
        if (iterator.hasNext()) {
            String s = (String) iterator.next();
            StringUtils.verify(params.get(s));
            throw null;
        }

        // Start time in System.nanoTime units, which scheduleDestroy uses to measure the view's
        // age.
        startedAt = System.nanoTime();
    }
}
