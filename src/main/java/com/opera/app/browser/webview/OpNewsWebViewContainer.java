/*
 * Hosts a NewsWebView that is built lazily the first time the container is attached to a window.
 * On that attach it adds the web view beneath the existing children and wires it to the progress
 * bar, loading view, error page and action bar taken from the inflated layout. A URL or
 * popup-window Message that arrives before the web view exists is held in pendingUrl or
 * pendingMessage and delivered once it is built. The static helpers let other classes read the
 * host activity and decide whether the action bar should float.
 */
package com.opera.app.browser.webview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.app.custom_views.ProgressBar;
import com.opera.app.newslite.R;

import unnamed.ActionClickListener;
import unnamed.AppServices;
import unnamed.ContainerAction;
import unnamed.ContainerWebViewListener;
import unnamed.NewsWebView;
import unnamed.PageLoadListener;
import unnamed.PrefStore;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

/**
 * Expects its layout to contain the browser_progress_bar, loading_view, error_page and action_bar
 * children, because onAttachedToWindow looks each one up and uses it without a null check.
 */
public class OpNewsWebViewContainer extends FrameLayout {

    /**
     * Stays null until the first attach, and stays null if building it throws, so every reader
     * checks it first.
     */
    public NewsWebView webView;
    public View actionBar;
    public TextView actionBarTitle;
    /**
     * Loaded into the web view, then cleared, during the attach that builds the web view.
     */
    public String pendingUrl;
    /**
     * Holds a popup-window message until a web view exists to be handed to it; it is cleared once
     * sent.
     */
    public Message pendingMessage;
    public PageLoadListener listener;
    public boolean forMainUi;
    /**
     * When false, shouldFloatActionBar always returns false.
     */
    public boolean active = true;

    public OpNewsWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Gives other classes access to the private getActivity.
     */
    public static Activity getActivityOf(OpNewsWebViewContainer container) {
        return container.getActivity();
    }

    // The action bar floats only for regular urls and when the newsfeed setting allows it.
    public static boolean shouldFloatActionBar(OpNewsWebViewContainer container, String url, boolean checkCurrentUrl) {
        // Returns false unless the web view exists, the container is active, the given URL is not
        // special and, when checkCurrentUrl is set, the web view's current URL is not special
        // either. Only then is the float_action_bar setting read, and it counts as true when it
        // has never been stored.
        NewsWebView webView = container.webView;
        boolean floatActionBar = false;
        if (webView != null && container.active && !UrlUtils.isSpecialUrl(url)
                && (!checkCurrentUrl || !UrlUtils.isSpecialUrl(container.webView.getUrl()))) {
            if (AppServices.appContext.getSharedPreferences(PrefStore.NEWSFEED.storeId, Context.MODE_PRIVATE)
                    .getBoolean("float_action_bar", true)) {
                floatActionBar = true;
            }
        }
        return floatActionBar;
    }

    private Activity getActivity() {
        return ViewUtils.getActivity(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The web view is built only on the first attach; later attaches reuse it and skip all of
        // the wiring below.
        if (webView == null) {
            try {
                webView = new NewsWebView(getContext());
            } catch (Exception e) {
                // If the web view cannot be built, the hosting activity is finished rather than
                // left showing an empty container.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            // Index 0 puts the web view beneath the other children, so the progress bar, loading
            // view, error page and action bar are drawn above it.
            addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            webView.setProgressBar((ProgressBar) findViewById(R.id.browser_progress_bar));
            webView.setLoadingView((LoadingView) findViewById(R.id.loading_view));
            if (pendingUrl != null && webView != null) {
                webView.loadUrl(pendingUrl);
                pendingUrl = null;
            }
            View errorPage = findViewById(R.id.error_page);
            View retryButton = errorPage.findViewById(R.id.retry);
            // The retry button, the title and the reload button each get a ContainerAction with
            // its own index, which tells the actions apart.
            retryButton.setOnClickListener(new ActionClickListener(new ContainerAction(this, 0)));
            webView.setErrorPage(errorPage);
            actionBar = findViewById(R.id.action_bar);
            actionBarTitle = actionBar.findViewById(R.id.action_bar_title);
            actionBarTitle.setOnClickListener(new ActionClickListener(new ContainerAction(this, 1)));
            View reloadButton = actionBar.findViewById(R.id.reload_button);
            reloadButton.setOnClickListener(new ActionClickListener(new ContainerAction(this, 2)));
            webView.setListener(new ContainerWebViewListener(this));
            // A message set through setMessage before this attach is delivered here, now that a
            // web view exists.
            if (pendingMessage != null && webView != null && pendingMessage != null) {
                ((WebView.WebViewTransport) pendingMessage.obj).setWebView(webView);
                pendingMessage.sendToTarget();
                pendingMessage = null;
            }
        }
    }

    public void setListener(PageLoadListener listener) {
        this.listener = listener;
    }

    public void setForMainUi(boolean forMainUi) {
        this.forMainUi = forMainUi;
    }

    /**
     * When the web view already exists, the message's WebViewTransport receives it and the message
     * is sent at once. Otherwise the message waits for onAttachedToWindow.
     */
    public void setMessage(Message message) {
        this.pendingMessage = message;
        if (webView != null && pendingMessage != null) {
            ((WebView.WebViewTransport) pendingMessage.obj).setWebView(webView);
            pendingMessage.sendToTarget();
            pendingMessage = null;
        }
    }

    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public final boolean isFeedPath() {
        if (webView == null) {
            return false;
        }
        String url = webView.getUrl();
        if (url == null) {
            return false;
        }
        SharedPreferences sharedPreferences =
                AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, Context.MODE_PRIVATE);
        String feedPath = sharedPreferences.getString("path", "/lite/feeds");
        return feedPath.equals(Uri.parse(url).getPath());
    }
}
