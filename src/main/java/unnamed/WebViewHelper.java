package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * What every CompatWebView shares: the clients put in place of others, the set of live web views
 * and the preparation of a new one.
 */
public final class WebViewHelper {
    /** The web views made so far that are still alive (weakly held). */
    public static final Set<WebView> registry =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>()));

    /** Installed by destroy() so that the old clients get no more callbacks. */
    public static final WebChromeClient emptyChromeClient = new WebChromeClient();
    public static final WebViewClient emptyClient = new CompatWebViewClient();

    /** Takes the place of a null client, so that a renderer crash is still handled. */
    public static final WebViewClient fallbackClient = new CompatWebViewClient();

    /** The activities alive now (ActivityLifecycleTracker keeps it). */
    public static final Set<android.app.Activity> activities =
            Collections.newSetFromMap(new WeakHashMap<android.app.Activity, Boolean>());
    /** A web view kept for pausing and resuming the process-wide web view timers. */
    public static WebView webView;
    public static boolean timersPaused;
    public static boolean timersEnabled = true;

    private WebViewHelper() {
    }

    public static WebView getWebView() {
        if (webView == null) {
            webView = new WebView(AppServices.appContext);
        }
        return webView;
    }

    /**
     * Older system web views put Java objects of their own into every page, where any script can
     * reach them; they are taken out.
     */
    public static void prepare(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void register(WebView webView) {
        registry.add(webView);
    }
}
