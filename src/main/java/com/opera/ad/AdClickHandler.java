/*
 * Routes ad clicks and URLs from an ad view to the right place: a Play Store intent, an external
 * app, an in-app ad view, a detached WebView, or a DownloadManager download. Intents built from
 * page URLs pass through parseBrowsableIntent, and most launches go through launchIntent, which
 * prefers the Activity hosting the ad view. The inner WebView client sends non-web schemes out of
 * the WebView, and the inner WebView applies the optional user agent delegate when it is built.
 * When a render process is lost, its WebView is detached and destroyed.
 */
package com.opera.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.ad.listener.AdClickDelegate;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.IntentUtils;
import com.opera.ad.util.Lazy;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.view.AbstractAdView;

import java.net.URISyntaxException;
import java.util.Locale;

import unnamed.ColorUtils;

public class AdClickHandler implements AdClickDelegate {
    public final Context context;
    public final AbstractAdView adView;
    /**
     * Optional. It is read by openUrl and by each AdWebView when constructed, so it takes effect
     * only if set before those run.
     */
    public UserAgentDelegate userAgentDelegate;

    public AdClickHandler(Context context, AbstractAdView adView) {
        this.context = context;
        this.adView = adView;
    }


    /**
     * A null WebView is allowed and only skips the remove-and-destroy step. Removing it from its
     * parent first keeps the dead view out of the layout.
     */
    public static void handleRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        AppExecutors appExecutors = AppExecutors.INSTANCE;
        if (webView != null) {
            ViewUtils.removeFromParent(webView);
            webView.destroy();
        }
        String.format(Locale.US, "onRenderProcessGone: Webview: %s, didCrash: %s, rendererPriority: %s", webView, Boolean.valueOf(detail.didCrash()), Integer.valueOf(detail.rendererPriorityAtExit()));
    }

    /**
     * Parses an intent: URI and narrows it to activities that accept the BROWSABLE category. The
     * result has no explicit component or selector, and no URI read, write, persistable or prefix
     * grant flags. A malformed URI throws URISyntaxException, which every caller catches.
     */
    private static Intent parseBrowsableIntent(String uri) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    public final void launchIntent(Intent intent) {
        // An ad view inside an Activity starts the intent from it. Otherwise the stored context is
        // used with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
        // a non-Activity context.
        Activity activity = adView != null ? ViewUtils.getActivity(adView) : null;
        if (activity != null) {
            activity.startActivity(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public class AdWebViewClient extends WebViewClient {
        @Override
        public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            AdClickHandler.handleRenderProcessGone(webView, renderProcessGoneDetail);
            // Returning true tells the WebView that the app handled the renderer loss, so the app
            // process is not killed along with it.
            return true;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            boolean handled;
            String urlString = webResourceRequest.getUrl().toString();
            AdClickHandler adClickHandler = AdClickHandler.this;
            try {
                Intent intent = AdClickHandler.parseBrowsableIntent(urlString);
                // Only a non-web URL that some installed app can resolve is launched outside.
                // Anything else, including a URI that fails to parse, falls to the default
                // handling, which returns false and lets the WebView load it.
                if (IntentUtils.isNotWebUrl(urlString)
                        && IntentUtils.canResolveIntent(adClickHandler.context, intent)) {
                    adClickHandler.launchIntent(intent);
                    handled = true;
                } else {
                    handled = false;
                }
            } catch (Exception e2) {
                handled = false;
            }
            if (handled || super.shouldOverrideUrlLoading(webView, webResourceRequest)) {
                return true;
            }
            return false;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
            boolean handled;
            AdClickHandler adClickHandler = AdClickHandler.this;
            try {
                Intent intent = AdClickHandler.parseBrowsableIntent(urlString);
                if (IntentUtils.isNotWebUrl(urlString)
                        && IntentUtils.canResolveIntent(adClickHandler.context, intent)) {
                    adClickHandler.launchIntent(intent);
                    handled = true;
                } else {
                    handled = false;
                }
            } catch (Exception e2) {
                handled = false;
            }
            if (handled || super.shouldOverrideUrlLoading(webView, urlString)) {
                return true;
            }
            return false;
        }
    }

    public class AdWebView extends WebView {
        public AdWebView(Context context) {
            super(context);
            WebSettings webSettings = getSettings();
            webSettings.setSupportMultipleWindows(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setBlockNetworkImage(true);
            webSettings.setGeolocationEnabled(false);
            // The delegate receives the WebView's default user agent, and its result replaces it.
            if (userAgentDelegate != null) {
                webSettings.setUserAgentString(userAgentDelegate.getUserAgent(webSettings.getUserAgentString()));
            }
            setWebViewClient(new AdWebViewClient());
        }
    }

    @Override
    public final void openUrl(String url) {
        try {
            AbstractAdView abstractAdView = adView;
            if (abstractAdView != null) {
                // An attached ad view opens the URL in an AdView2 built around it, and AdView2's
                // close events go back to the ad view. A detached or absent ad view falls back to
                // an ACTION_VIEW intent. Any exception, such as no app for the intent, is
                // swallowed.
                if (abstractAdView.isAttachedToWindow()) {
                    AdView2 create = AdView2.create(
                            context, url, abstractAdView, userAgentDelegate);
                    create.closeListener = abstractAdView;
                    abstractAdView.onAttached();
                    return;
                }
            }
            launchIntent(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e2) {
            return;
        }
    }

    @Override
    public final boolean canHandleUrl(String str) {
        boolean isGooglePlayUrl;
        Context context = this.context;
        if (str == null || !"play.google.com".equals(Uri.parse(str).getHost())) {
            isGooglePlayUrl = false;
        } else {
            isGooglePlayUrl = true;
        }
        if (isGooglePlayUrl && AdUtils.isPackageInstalled(context, "com.android.vending")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Unlike launchIntent, this branch starts the intent from the stored context
                // directly. It adds NEW_TASK only when that context is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(str));
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } catch (Exception e3) {
            }
        } else if (IntentUtils.isMarketUrl(str)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // The intent is launched only if something can resolve it, so an unresolvable
                // market link does nothing.
                if (IntentUtils.canResolveIntent(context, intent)) {
                    launchIntent(intent);
                }
            } catch (Exception e3) {
            }
        } else if (!URLUtil.isHttpUrl(str)
                && !URLUtil.isHttpsUrl(str)
                && !URLUtil.isAboutUrl(str)
                && !URLUtil.isFileUrl(str)
                && !URLUtil.isDataUrl(str)) {
            // Reached for any scheme other than http, https, about, file or data. For example,
            // tel:123 is parsed as a browsable intent. Parse and launch failures are ignored.
            try {
                launchIntent(parseBrowsableIntent(str));
            } catch (Exception e3) {
            }
        } else {
            // Web URLs are loaded in a detached WebView
            AdWebView adWebView = new AdWebView(this.context);
            adWebView.loadUrl(str);
            CookieManager.getInstance().setAcceptThirdPartyCookies(adWebView, true);
        }
        // Every branch returns true, even when nothing was launched.
        return true;
    }

    @Override
    public final boolean handleUrl(String str, String str2) {
        Lazy omidAvailable = AdUtils.omidAvailable;
        // Uses the SDK singleton's context rather than this.context for the permission check, the
        // DownloadManager and the preferences.
        Context context = OperaAdSdk.InstanceHolder.INSTANCE.context;
        boolean hasPermission;
        try {
            // A result of 0 counts as granted. A RuntimeException from the check counts as denied,
            // and without the permission no download starts.
            if (ColorUtils.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        } catch (RuntimeException e2) {
            hasPermission = false;
        }
        if (hasPermission) {
            try {
                Uri parse = Uri.parse(str);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                if (downloadManager != null) {
                    DownloadManager.Request request = new DownloadManager.Request(parse);
                    String fileNameFromUrl = AdUtils.getFileNameFromUrl(str);
                    // A file name taken from the URL wins, and str2 is only the fallback. The
                    // chosen name is also used in the download title.
                    if (!TextUtils.isEmpty(fileNameFromUrl)) {
                        str2 = fileNameFromUrl;
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, str2);
                    // The MIME type is set to the APK type on every download, whatever the URL
                    // points to.
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setVisibleInDownloadsUi(true);
                    request.allowScanningByMediaScanner();
                    request.setTitle("Downloading " + str2);
                    long enqueue = downloadManager.enqueue(request);
                    // The enqueue id is stored under key reference in the ad_config preferences,
                    // overwriting any earlier id.
                    OperaAdSdk.getInstance().context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().putLong("reference", enqueue).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
        // The ad view is released whether or not a download was enqueued.
        AbstractAdView adView = this.adView;
        if (adView != null) {
            adView.onRelease();
        }
        return true;
    }
}
