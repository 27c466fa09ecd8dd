/*
 * One callback class serves both controllers, selected by index. Index 0 reports finished pages
 * for a StandardWebController, and index 1 opens links for a StandardWebController. Any other
 * index treats the owner as an ExportWebController. Each index works only with its own owner type,
 * because the owner is cast without checking.
 */
package com.opera.ad.webview;

import android.webkit.WebView;

public final class WebViewCallback implements WebViewController.PageFinishedListener, AdWebView.UrlOverrideListener {
    public final int index;
    public final WebViewHolder owner;

    public WebViewCallback(WebViewHolder owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onPageFinished2(WebView webView) {
        // Only StandardWebController registers a page listener, so this cast holds for the web
        // views its createWebView builds.
        StandardWebController controller = (StandardWebController) this.owner;
        controller.loaded = true;
        if (controller.listener != null)
            controller.listener.onPageFinished2(webView);
    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        boolean handled;
        switch (this.index) {
            case 1:
                return ((StandardWebController) this.owner).openUrlExternally(url);
            default:
                ExportWebController controller = (ExportWebController) this.owner;
                // The page's load script navigates here; consuming the signal marks the export
                // page loaded, which ends its timeout checks.
                if ("adxsignal://FINISHED".equalsIgnoreCase(url)) {
                    if (controller.listener != null)
                        controller.listener.onLoaded();
                    handled = true;
                    controller.loaded = true;
                } else {
                    handled = controller.openUrlExternally(url);
                }
                return handled;
        }
    }
}
