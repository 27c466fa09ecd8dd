/*
 * Tracks ad HTML shown in a WebView. The creative's own script reports its events, so the native
 * click and impression reports do nothing here.
 */
package com.opera.ad.omid;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.opera.adsession.CreativeType;

public class HtmlDisplayTracker extends AdTracker {

    public HtmlDisplayTracker(WebView view, String html, OmidParams omidParams) {
        super(view, html, omidParams);
    }

    @Override
    public final void startTracking(View view, String html, OmidParams omidParams) {
        WebView webView = (WebView) view;
        // With DEFINED_BY_JAVASCRIPT, createHtmlSession sets no video events owner.
        session = OmidHelper.createHtmlSession(webView, CreativeType.DEFINED_BY_JAVASCRIPT, html);
        session.start();
    }

    @Override
    public final void reportClick() {
        // no-op
    }

    @Override
    public final void reportImpression() {
        // no-op
    }
}
