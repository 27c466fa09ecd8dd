/*
 * Bridges the platform WebView callbacks to the NewsWebView's flags and listener. A page start
 * reports the URL to the observer, clears the error flag and consumes the one-shot reload flag. A
 * main-frame network or HTTP error sets the error flag and shows the error view, and the later
 * page finish shows or hides that view by the flag. Errors of sub-resources are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The news web view's client: every page it starts goes to the URL observer (the JS bridge's
 * trust check follows the page), page events go to the web view's listener, and a failed main
 * page shows the error page.
 */
public final class NewsWebViewClient extends CompatWebViewClient {
    public final NewsWebView webView;
    public final UrlObserver urlObserver;

    public NewsWebViewClient(NewsWebView webView, UrlObserver urlObserver) {
        this.webView = webView;
        this.urlObserver = urlObserver;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        urlObserver.onUrlLoading(url);
        webView.errorShown = false;
        // Read and cleared together, so the reload flag applies to this page start only and the
        // next navigation reports false.
        boolean reload = webView.reloadRequested;
        webView.reloadRequested = false;
        if (webView.listener != null) {
            webView.listener.onPageStarted(url, reload);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.hideLoadingView();
        if (webView.errorPage != null) {
            // When pageError ran between start and finish the error view stays visible; otherwise
            // a finished page hides an error view left from an earlier load.
            webView.errorPage.setVisibility(webView.errorShown ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if (webView.listener != null) {
            webView.listener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures count, so a failing image or script inside the page does not
        // bring up the error page.
        if (request.isForMainFrame()) {
            pageError(error.getErrorCode());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (request.isForMainFrame()) {
            pageError(response.getStatusCode());
        }
    }

    /**
     * Receives either a WebView error code (the negative ERROR_ constants) or an HTTP status such
     * as 404, and listeners get both kinds through the same parameter.
     */
    void pageError(int code) {
        webView.errorShown = true;
        webView.hideLoadingView();
        if (webView.errorPage != null) {
            webView.errorPage.setVisibility(android.view.View.VISIBLE);
        }
        if (webView.listener != null) {
            webView.listener.onPageError(code);
        }
    }
}
