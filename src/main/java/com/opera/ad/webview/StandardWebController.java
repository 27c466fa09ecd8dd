/*
 * Holds a standard ad web view. Its page-finished event, callback index 0, sets loaded and reaches
 * the listener. Its link navigations, index 1, are offered to openUrlExternally.
 */
package com.opera.ad.webview;

import android.content.Context;

import unnamed.ButtonActionListener;

class StandardWebController extends WebViewHolder {
    public final WebViewController.PageFinishedListener listener;

    public StandardWebController(Context context,
                                 ButtonActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final AdWebView createWebView(Context context) {
        return new AdWebView(context, new WebViewCallback(this, 0), new WebViewCallback(this, 1));
    }
}
