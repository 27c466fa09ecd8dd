package unnamed;

import android.content.Context;

/** WebView housekeeping at start: the cleaner drops the databases old WebViews left behind. */
public final class WebViewSetup {
    public static final Cleaner cleaner = new Cleaner();

    private WebViewSetup() {
    }

    public static final class Cleaner {
        public void clean() {
            Context context = AppServices.appContext;
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
    }
}
