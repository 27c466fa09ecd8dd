/*
 * Chrome client for the export web view. It keeps the view's progress timestamp current and, when
 * OMID is unavailable, injects the script that signals the page's load.
 */
package com.opera.ad.webview;

import android.webkit.WebView;

import com.opera.ad.util.AdUtils;

class ExportChromeClient extends AdWebView.AdChromeClient {

    public final ExportWebView owner;

    public ExportChromeClient(ExportWebView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Every progress update resets startTime, so checkLoadTimeout measures the time since the
        // last progress, not since the load began.
        owner.startTime = System.currentTimeMillis();

        // The script is injected once, at 50 percent progress or more; when OMID is available,
        // ExportWebController has already put the same script into the HTML.
        if (!owner.scriptInjected && !AdUtils.isOmidAvailable() && newProgress >= 50) {
            String script = "javascript:function onExportPageLoaded() {    window.location = 'adxsignal://FINISHED';}window.addEventListener('load', function() {    onExportPageLoaded();}, false);";
            view.loadUrl(script);
            owner.scriptInjected = true;
        }
    }
}
