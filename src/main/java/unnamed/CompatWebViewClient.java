package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client that survives the loss of the web view's renderer (API 26 and up). A plain
 * WebViewClient answers false there, and the system then ends the app together with the
 * renderer; CompatWebView wraps such clients in a WrappingWebViewClient.
 */
public class CompatWebViewClient extends WebViewClient {
    /**
     * The web view cannot be used once its renderer is gone: it is taken out of its parent and
     * destroyed, and the app goes on.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.destroy();
        return true;
    }
}
