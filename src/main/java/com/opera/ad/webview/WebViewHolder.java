/*
 * Base for the web view holders. It creates the view through createWebView, loads HTML into it and
 * opens links outside it. It also keeps the loaded, paused and activity state that
 * WebViewController and the callbacks read and write.
 */
package com.opera.ad.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.omid.AdTracker;
import com.opera.ad.omid.OmidParams;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.IntentUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 * Bundles common web view controller operations for the different implementations.
 */
abstract class WebViewHolder {
    public boolean loaded;
    public AdWebView webView;
    public WeakReference<Activity> activityRef;
    public boolean javaScriptPaused;

    public WebViewHolder(Context context) {
        // createWebView runs inside this constructor, before a subclass's fields are assigned, so
        // implementations must not read those fields here; the callbacks read their owner's
        // listener only later, when events arrive.
        webView = createWebView(context);
    }

    public abstract AdWebView createWebView(Context context);

    public void loadContent(String content,
                            UserAgentDelegate userAgentDelegate,
                            OmidParams omidParams) {

        if (webView != null) {
            String html = content;
            // The OMID tracking script is added only when the OMID library is available and
            // parameters were given.
            if (AdUtils.isOmidAvailable() && omidParams != null) {
                html = AdTracker.injectScript(html, omidParams);
            }
            WebSettings settings = webView.getSettings();
            if (userAgentDelegate != null) {
                // The delegate receives the view's current user agent and returns the one to use.
                String ua = userAgentDelegate.getUserAgent(settings.getUserAgentString());
                settings.setUserAgentString(ua);
            }
            String base64 = null;
            try {
                // Base64 keeps characters such as # and % in the HTML from being read as URL
                // syntax by loadData; if encoding fails, the raw HTML is loaded instead.
                base64 = Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException ignore) {
                // Ignore UnsupportedEncodingException since UTF-8 is mandatory, according
                // to the Java spec for all the Java run-times available on Android.
            }
            if (base64 == null) {
                webView.loadData(html, "text/html", "UTF-8");
            } else {
                webView.loadData(base64, "text/html; charset=utf-8", "base64");
            }

            // Accepting third-party cookies for this view lets content from other sites set
            // cookies in it.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Returns true when an app is started for the URL, which the web view clients treat as
     * handled; false leaves the navigation to the WebView. Network URLs are launched without
     * checking for a handler, while other schemes are launched only if some activity can take the
     * intent.
     */
    public final boolean openUrlExternally(String url) {
        if (webView == null)
            return false;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (URLUtil.isNetworkUrl(url) || IntentUtils.canResolveIntent(webView.getContext(), i)) {
            // Starting an activity from a context that is not an Activity requires NEW_TASK, and
            // the web view's context is used when no activity is held.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity in activityRef is preferred; once that reference is cleared or
            // collected, the web view's own context starts the intent.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().startActivity(i);
            } else {
                webView.getContext().startActivity(i);
            }
            return true;
        }
        return false;
    }
}
