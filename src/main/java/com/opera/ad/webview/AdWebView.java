/*
 * Builds the WebView used to render ad creatives. Its settings turn on JavaScript and DOM storage
 * and turn off zoom, file and content access, scrollbars and long clicks. Its web view client
 * sends each URL the page tries to open to the URL listener, reports finished pages to the page
 * listener, cancels loads with SSL errors and keeps the app alive when the renderer dies. Its
 * chrome client confirms every JavaScript dialog at once, so none is shown. Subclasses swap the
 * clients by overriding setupClients, which the constructor calls.
 */
package com.opera.ad.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.ad.AdClickHandler;

/**
 * A WebView that loads and renders an ad creative with restricted settings.
 */
class AdWebView extends BaseWebView {

    public AdWebView(Context context, WebViewCallback pageLoadListener, WebViewCallback urlLoadListener) {
        super(context);
        // Settings are applied before the clients are attached, and both happen in the
        // constructor, so the view is fully configured before any content is loaded.
        configureSettings();
        setupClients(pageLoadListener, urlLoadListener);
    }

    public final void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);

        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAppCacheEnabled(true);
        String cachePath = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cachePath);

        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        // A transparent background lets the ad's container show through wherever the creative
        // draws nothing.
        setBackgroundColor(Color.TRANSPARENT);
        setLongClickable(false);
    }

    /**
     * This runs inside the constructor, before a subclass constructor body, so an override must
     * not depend on state that the subclass sets later.
     */
    public void setupClients(WebViewCallback pageLoadListener, WebViewCallback urlLoadListener) {
        setWebChromeClient(new AdChromeClient());
        setWebViewClient(new AdWebViewClient(pageLoadListener, urlLoadListener));
    }

    public interface UrlOverrideListener {
        boolean shouldOverrideUrl(String url);
    }

    public static class AdWebViewClient extends WebViewClient {

        public final WebViewController.PageFinishedListener pageListener;
        public final UrlOverrideListener urlListener;

        /**
         * Null listeners are allowed: a null URL listener lets the WebView load every URL itself,
         * and a null page listener skips the page-finished report.
         */
        public AdWebViewClient(WebViewCallback pageLoadListener,
                               WebViewCallback urlLoadListener) {
            pageListener = pageLoadListener;
            urlListener = urlLoadListener;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Returning true stops the WebView from loading the URL because the listener has taken
            // it over; false lets normal navigation continue.
            return urlListener != null && urlListener.shouldOverrideUrl(url);
        }

        /**
         * This older overload serves devices below Android N, where the request-based overload is
         * not called.
         */
        @SuppressWarnings({"deprecation", "RedundantSuppression"})
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return urlListener != null && urlListener.shouldOverrideUrl(url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null)
                pageListener.onPageFinished2(view);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses any page whose certificate check fails instead of loading it
            // anyway.
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            AdClickHandler.handleRenderProcessGone(view, detail);
            // Returning true tells the system the crash was handled, so the app process is not
            // killed along with the renderer.
            return true;
        }
    }

    public static class AdChromeClient extends WebChromeClient {
        @Override
        public final boolean onJsAlert(WebView view, String url, String msg, final JsResult result) {
            // Confirming without showing a dialog unblocks the page's script, which waits for a
            // result; a prompt confirmed this way supplies no entered text.
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }
    }
}
