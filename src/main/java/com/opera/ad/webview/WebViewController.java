/*
 * Public facade over a WebViewHolder, which owns the web view and its flags. pause and resume
 * switch JavaScript and the view's pause state together. They are guarded by javaScriptPaused, so
 * a repeated call does nothing. The two nested subclasses choose the holder: a standard one for
 * ordinary ad pages, or an export one that tracks the page load with a timeout.
 */
package com.opera.ad.webview;

import android.content.Context;
import android.webkit.WebView;

import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.omid.OmidParams;
import com.opera.ad.util.ViewUtils;

import unnamed.ButtonActionListener;

/**
 * Facade for managing a WebView instance and its behaviour.
 */
public abstract class WebViewController {
    public final WebViewHolder controller;

    public WebViewController(WebViewHolder controller) {
        this.controller = controller;
    }

    public final void pause() {
        if (this.controller.webView != null && !this.controller.javaScriptPaused) {
            // Turning JavaScript off as well stops scripts that would keep running in a paused
            // view, and the paused flag also makes ExportWebController skip its timeout checks.
            this.controller.webView.getSettings().setJavaScriptEnabled(false);
            this.controller.webView.onPause();
            this.controller.javaScriptPaused = true;
        }
    }

    public final void resume() {
        if (this.controller.webView != null && this.controller.javaScriptPaused) {
            this.controller.webView.getSettings().setJavaScriptEnabled(true);
            this.controller.webView.onResume();
            this.controller.javaScriptPaused = false;
        }
    }

    public final WebView getWebView() {
        return controller.webView;
    }

    /**
     * Destroys the web view and releases the activity reference.
     */
    public final void destroy() {
        if (controller.webView != null) {
            // The view is removed from its parent before being destroyed, and the holder's
            // reference is set to null, so later pause, resume, load and link calls find no view
            // and do nothing.
            ViewUtils.removeFromParent(controller.webView);
            controller.webView.destroyDrawingCache();
            controller.webView.destroy();
            controller.webView = null;
        }
        if (controller.activityRef != null) {
            controller.activityRef.clear();
            controller.activityRef = null;
        }
    }

    /**
     * This has no effect if the web view is gone, and BaseWebView reports only the first attach,
     * so the listener must be set before the view is attached.
     */
    public final void setAttachListener(ButtonActionListener listener) {
        if (controller.webView != null)
            controller.webView.attachListener = listener;
    }

    public final void loadContent(String content,
                                  UserAgentDelegate userAgentDelegate,
                                  OmidParams omidParams) {
        controller.loadContent(content, userAgentDelegate, omidParams);
    }

    public interface AttachListener {
        void onAttached(WebView webView);
    }

    public interface WebControllerListener {
        void onLoaded();

        void onError();
    }

    public interface PageFinishedListener {
        void onPageFinished2(WebView webView);
    }

    public static class StandardWebViewController extends WebViewController {

        public StandardWebViewController(Context context,
                                         ButtonActionListener listener) {
            super(new StandardWebController(context, listener));
        }
    }

    public static class ExportWebViewController extends WebViewController {

        public ExportWebViewController(Context context,
                                       WebControllerListener listener) {
            super(new ExportWebController(context, listener));
        }
    }
}
