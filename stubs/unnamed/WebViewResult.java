// Stand-in for the Google Mobile Ads signal WebView: the WebView made ready for signal collection.
package unnamed;

public final class WebViewResult {
    public final Object webView;

    public WebViewResult(Object webView) {
        this.webView = webView;
    }
}
