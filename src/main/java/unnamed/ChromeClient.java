package unnamed;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.opera.app.browser.webview.OpNewsWebViewContainer;

/**
 * The news web view's chrome client (mode 0): progress to the progress bar and the listener,
 * titles to the listener, and new windows into a new article page.
 */
public final class ChromeClient extends WebChromeClient {
    public final NewsWebView webView;
    public final int mode;

    public ChromeClient(NewsWebView webView, int mode) {
        this.webView = webView;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (webView.progressBar != null) {
            webView.progressBar.setProgressAnimated(newProgress / 100f, true);
            webView.progressBar.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if (webView.listener != null) {
            webView.listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (webView.listener != null) {
            webView.listener.onReceivedTitle(title);
        }
    }

    /** A window the page opens goes to the container that shows the web view. */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (!(webView.getParent() instanceof OpNewsWebViewContainer) || !isUserGesture) {
            return false;
        }
        ((OpNewsWebViewContainer) webView.getParent()).setMessage(resultMsg);
        return true;
    }
}
