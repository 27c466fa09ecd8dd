/*
 * Export variant of AdWebView that uses ExportChromeClient and receives only URL callbacks, with
 * no page-finished callback. ExportChromeClient writes scriptInjected and startTime, and the
 * timeout check reads startTime.
 */
package com.opera.ad.webview;

import android.content.Context;

class ExportWebView extends AdWebView {
    public static final int FLAG_NONE = 0;
    public boolean scriptInjected;
    public long startTime;

    public ExportWebView(Context context, WebViewCallback listener) {
        super(context, null, listener);
    }

    @Override
    public final void setupClients(WebViewCallback pageLoadListener, WebViewCallback urlLoadListener) {
        setWebChromeClient(new ExportChromeClient(this));
        setWebViewClient(new AdWebViewClient(pageLoadListener, urlLoadListener));
    }
}
