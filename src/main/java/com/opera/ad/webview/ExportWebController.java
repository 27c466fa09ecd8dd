/*
 * Holds the export web view and decides when its page has loaded or failed. loadContent makes sure
 * the page will navigate to the FINISHED signal when it loads, then schedules a check 2 seconds
 * later. WebViewCallback sets loaded when the signal arrives, which ends the checks. Each check
 * backs off while progress has stalled and gives up with an error after three retries.
 */
package com.opera.ad.webview;

import android.content.Context;

import com.iab.omid.library.opera.ScriptInjector;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.omid.OmidParams;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.AppExecutors;

class ExportWebController extends WebViewHolder {
    public final WebViewController.WebControllerListener listener;
    public int retryCount;

    public ExportWebController(Context context,
                               WebViewController.WebControllerListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final AdWebView createWebView(Context context) {
        // The view gets only a URL callback, with index 2, which catches the FINISHED signal and
        // offers other links to openUrlExternally.
        return new ExportWebView(context, new WebViewCallback(this, 2));
    }

    @Override
    public final void loadContent(String content, UserAgentDelegate userAgentDelegate, OmidParams omIdParams) {
        String finalContent = content;
        if (AdUtils.isOmidAvailable()) {
            // With OMID present, the script goes into the HTML itself, because the chrome client
            // skips injection in that case.
            String javaScriptContent = "function onExportPageLoaded() {    window.location = 'adxsignal://FINISHED';}window.addEventListener('load', function() {    onExportPageLoaded();}, false);";
            finalContent = ScriptInjector.injectScriptContentIntoHtml(javaScriptContent, content);
        }
        super.loadContent(finalContent, userAgentDelegate, omIdParams);
        AppExecutors.postDelayed(new DelayedTask(0, this), 2000);
    }

    public static void checkLoadTimeout(ExportWebController self) {
        // Once the view is gone, the page has loaded or JavaScript is paused, nothing further is
        // scheduled, so the chain of checks stops.
        if (self.webView != null && !self.loaded && !self.javaScriptPaused) {
            // Example with no progress at all: checks run at 2, 4, 8 and 16 seconds after loading,
            // and the check at 16 seconds finds three retries and reports the error.
            if (self.retryCount >= 3) {
                self.webView.getSettings().setJavaScriptEnabled(false);
                self.webView.stopLoading();
                if (self.listener != null)
                    self.listener.onError();
                return;
            }
            ExportWebView wv = (ExportWebView) self.webView;
            int flags = ExportWebView.FLAG_NONE;
            // If no progress has arrived yet, startTime is 0, so the elapsed time is far past 2
            // seconds.
            long time = System.currentTimeMillis() - wv.startTime;
            if (time >= 2000) {
                self.webView.onResume();
                // A stalled page is resumed and checked again after 2000 × 2^retryCount ms: 2,
                // then 4, then 8 seconds.
                double delay = 2000.0 * Math.pow(2.0, self.retryCount);
                AppExecutors.postDelayed(new DelayedTask(1, self), (long) delay);
                self.retryCount++;
            } else {
                // Recent progress only postpones the check until 2 seconds have passed since it,
                // and the retry count stays the same; progress 500 ms ago gives a 1500 ms wait.
                AppExecutors.postDelayed(new DelayedTask(2, self), 2000 - time);
            }
        }
    }

}
