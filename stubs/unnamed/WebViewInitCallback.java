// Stand-in for the Google Mobile Ads signal WebView init callback.
package unnamed;

public interface WebViewInitCallback {
    void onWebViewInitialized(Object result);

    void onWebViewInitFailed(Throwable error);
}
