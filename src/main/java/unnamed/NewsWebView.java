/*
 * WebView for news pages with a JavaScript bridge registered as OpNews, a chrome client and a page
 * client. The page client and the bridge share one UrlObserver. Text zoom is read from shared
 * preferences, and a TextZoomListener stays registered for events until destroy unregisters it.
 * Before each load the observer is told the URL. An attached LoadingView is shown with a flicker
 * animation for network URLs other than the home URL, and hideLoadingView tears it down and drops
 * the reference.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;

import com.opera.app.browser.webview.LoadingView;
import com.opera.app.custom_views.ProgressBar;
import com.opera.app.newslite.MainActivity;

public final class NewsWebView extends ConfiguredWebView implements WebPageHost
{
    /**
     * Taken from the bridge's refreshTask, so the bridge and the WebViewClient report to the same
     * observer.
     */
    public final UrlObserver urlHandler;
    public View errorPage;
    public ProgressBar progressBar;
    public LoadingView loadingView;
    public boolean errorShown;
    public boolean reloadRequested;
    /** Set by the page (JS enableBackHandler): back goes to the page's onBackPressed(). */
    public boolean handlesBackPress;
    public WebViewListener listener;
    public final TextZoomListener settingsListener;
    
    public NewsWebView(final Context context) {
        super(context);
        this.settingsListener = new TextZoomListener(this);
        final WebAppInterface webAppInterface = new WebAppInterface(context, this);
        this.addJavascriptInterface((Object)webAppInterface, "OpNews");
        this.setWebChromeClient(new ChromeClient(this, 0));
        this.urlHandler = webAppInterface.refreshTask;
        this.setWebViewClient(new NewsWebViewClient(this, this.urlHandler));
        // Uses the stored zoom percentage, or 100 when the setting has never been written.
        this.getSettings().setTextZoom(getTextZoomSetting());
        EventDispatcher.register(this.settingsListener);
    }
    
    public static int getTextZoomSetting() {
        return AppServices.appContext.getSharedPreferences(PrefStore.SETTINGS.storeId, 0).getInt("text_zoom", 100);
    }
    
    public static void setTextZoomSetting(final int n) {
        // An unchanged value returns early with no preference write and no TextZoomChangedEvent;
        // setting 120 twice in a row posts only one event.
        if (getTextZoomSetting() == n) {
            return;
        }
        AppServices.appContext.getSharedPreferences(PrefStore.SETTINGS.storeId, 0).edit().putInt("text_zoom", n).apply();
        EventDispatcher.postSafely(new TextZoomChangedEvent());
    }
    
    public final void hideLoadingView() {
        final LoadingView loadingView = this.loadingView;
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(8);
        // The animator is cancelled and nulled because loadUrl starts the flicker only while
        // flickerAnimator is null; otherwise this view could not flicker again if it were shown
        // later.
        final Animator animator = loadingView.flickerAnimator;
        if (animator != null) {
            animator.cancel();
            loadingView.flickerAnimator = null;
        }
        this.loadingView = null;
    }
    
    public final void destroy() {
        this.progressBar = null;
        this.errorPage = null;
        this.listener = null;
        this.hideLoadingView();
        // Unregistering before super.destroy stops text-zoom events from reaching a destroyed
        // view.
        EventDispatcher.unregister(this.settingsListener);
        super.destroy();
    }
    
    public final void loadUrl(final String s) {
        // The observer hears every URL, including those that skip the loading view and those that
        // are not network URLs.
        this.urlHandler.onUrlLoading(s);
        if (this.loadingView != null) {
            if (URLUtil.isNetworkUrl(s)) {
                if (!MainActivity.getHomeUrl().equals(s)) {
                    final LoadingView loadingView = this.loadingView;
                    loadingView.setVisibility(0);
                    // Start the flicker right away once laid out, otherwise after layout
                    if (loadingView.flickerView != null && loadingView.flickerAnimator == null) {
                        if (loadingView.getWidth() > 0) {
                            loadingView.startFlickerAnimation();
                        }
                        else {
                            LayoutHelper.doOnLayout(loadingView, new IndexedRunnable(24, loadingView));
                        }
                    }
                }
            }
        }
        super.loadUrl(s);
    }
    
    public final void reload() {
        // Set before delegating to super.reload; nothing in this class resets it.
        this.reloadRequested = true;
        super.reload();
    }
    
    @Override
    public void setHandlesBackPress(final boolean handles) {
        this.handlesBackPress = handles;
    }

    public void setErrorPage(final View errorPage) {
        this.errorPage = errorPage;
    }
    
    public void setListener(final WebViewListener listener) {
        this.listener = listener;
    }
    
    public void setLoadingView(final LoadingView loadingView) {
        this.loadingView = loadingView;
    }
    
    public void setProgressBar(final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
