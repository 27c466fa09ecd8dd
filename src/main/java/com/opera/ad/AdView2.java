/*
 * Builds a full-screen in-app browser: a WebView with a bottom bar of back, forward, reload and
 * close buttons, attached over the container that ViewUtils.findContainer finds for a given view.
 * The static create method is the entry point: it builds the layout, configures the WebView, loads
 * the url, wires the button handlers and installs an AdWebViewClient that updates the arrow icons
 * as pages load. Back-key presses on either this layout or the WebView reach onKey, which steps
 * back in history or closes. The closed flag lets close tear everything down only once before it
 * notifies closeListener.
 */
package com.opera.ad;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.opera.ad.util.IconType.BACKGROUND;
import static com.opera.ad.util.IconType.CLOSE;
import static com.opera.ad.util.IconType.LEFT_ARROW;
import static com.opera.ad.util.IconType.REFRESH;
import static com.opera.ad.util.IconType.RIGHT_ARROW;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.view.AbstractAdView;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A view container including a WebView.
 * Back/forward/reload/close buttons are at the bottom of the view container.
 * The WebView will occupy the area above the bottom controls.
 */
public class AdView2 extends RelativeLayout implements View.OnKeyListener {

    /**
     * Used for child views and icon drawables; the WebView alone is built with the application
     * context instead.
     */
    public final Context context;
    public WebView webView;
    /**
     * AdWebViewClient swaps these two buttons' icons to enabled or disabled arrows as history
     * changes.
     */
    public ImageButton backButton;
    public ImageButton forwardButton;
    public ImageButton reloadButton;
    public ImageButton closeButton;

    // Remember if this view is closed.
    public boolean closed;

    /**
     * After create, holds the URL actually loaded, which is about:blank when the given value did
     * not start with http.
     */
    public String url;
    /**
     * Optional; when set, create passes the WebView's default user agent through it and uses the
     * returned string.
     */
    public UserAgentDelegate userAgentDelegate;

    /**
     * Assigned once when the class loads, not per instance, and used as the button bar's view id
     * so the WebView can be placed ABOVE it.
     */
    public static final int UNIQUE_ID;

    static {
        // Take the next id from the shared counter, wrapping back to 1 before it overflows.
        AtomicLong counter = AdUtils.idCounter;
        // Compare-and-set loop: if another thread moves the counter between get and compareAndSet,
        // the swap fails and the loop retries with the new value; e.g. a counter at 41 yields
        // UNIQUE_ID 41 and leaves 42.
        long current;
        long next;
        do {
            current = counter.get();
            next = current + 1L;
            if (next > Long.MAX_VALUE - 1L) {
                next = 1L;
            }
        } while (!counter.compareAndSet(current, next));
        UNIQUE_ID = (int) current;
    }

    /**
     * Gets onRelease at the end of the first close call; when null, nobody is told.
     */
    public AbstractAdView closeListener;

    /**
     * Builds only the view tree; WebView settings, loading and click handlers come from create, so
     * buttons on a directly constructed view do nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    public AdView2(Context context) {
        super(context, null, 0);

        this.context = context;

        // Make this RelativeLayout the high level view to capture KeyboardEvent
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(this);

        // A base LinearLayout to support WebView on the top, and support bottom controls
        // that stay at the bottom of the web view.
        LinearLayout baseLayout = new LinearLayout(context);
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        baseLayout.setOrientation(LinearLayout.VERTICAL);

        // A RelativeLayout so the bar can use ALIGN_PARENT_BOTTOM and the WebView can use ABOVE
        // with the bar's id.
        RelativeLayout webLayout = new RelativeLayout(context);
        webLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        baseLayout.addView(webLayout);

        // Construct the buttons appeared at the bottom.
        LinearLayout buttons = new LinearLayout(context);
        // The WebView's ABOVE rule below refers to this id, so the two must match.
        buttons.setId(UNIQUE_ID);
        LayoutParams bottomParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        buttons.setLayoutParams(bottomParams);
        buttons.setBackground(BACKGROUND.getDrawable(context));

        webLayout.addView(buttons);

        // Each button gets weight 1 in createButton, so the four share the bar width equally, in
        // the order they are added below.
        backButton = createButton(LEFT_ARROW.getDrawable(context));
        forwardButton = createButton(RIGHT_ARROW.getDrawable(context));
        reloadButton = createButton(REFRESH.getDrawable(context));
        closeButton = createButton(CLOSE.getDrawable(context));

        buttons.addView(backButton);
        buttons.addView(forwardButton);
        buttons.addView(reloadButton);
        buttons.addView(closeButton);

        webView = new WebView(context.getApplicationContext());
        LayoutParams webViewParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // MATCH_PARENT height combined with ABOVE makes the WebView fill the space from the top
        // down to the button bar.
        webViewParams.addRule(ABOVE, UNIQUE_ID);
        webView.setLayoutParams(webViewParams);
        webLayout.addView(webView);

        addView(baseLayout);
    }

    /**
     * WRAP_CONTENT width with weight 1 splits the bar's leftover width evenly among buttons, and
     * the icon is centred vertically in the bar.
     */
    public final ImageButton createButton(BitmapDrawable drawable) {
        ImageButton button = new ImageButton(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(params);
        button.setImageDrawable(drawable);
        return button;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static AdView2 create(Context context, String url, View view, UserAgentDelegate userAgentDelegate) {
        AdView2 adView2 = new AdView2(context);
        adView2.userAgentDelegate = userAgentDelegate;

        adView2.url = url;

        // Enable scale, zoon configuration and User Agent configuration.
        WebSettings webSettings = adView2.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        if (adView2.userAgentDelegate != null) {
            webSettings.setUserAgentString(adView2.userAgentDelegate.getUserAgent(webSettings.getUserAgentString()));
        }

        if (!adView2.url.startsWith("http")) {
            adView2.url = "about:blank";
        }

        // Load the web view with the url.
        adView2.webView.loadUrl(adView2.url);

        CookieManager.getInstance().setAcceptThirdPartyCookies(adView2.webView, true);

        // Adjust the back button the handle back URL.
        adView2.webView.setOnKeyListener(adView2);
        adView2.webView.setWebViewClient(new AdWebViewClient(adView2));

        // Setup back button
        adView2.backButton.setBackgroundColor(Color.TRANSPARENT);
        // A tap on the first page does nothing here, unlike the hardware back key in onKey, which
        // closes the view.
        adView2.backButton.setOnClickListener(v -> {
            if (adView2.webView.canGoBack()) {
                adView2.webView.goBack();
            }
        });

        // Setup forward button
        adView2.forwardButton.setBackgroundColor(Color.TRANSPARENT);
        adView2.forwardButton.setOnClickListener(v -> {
            if (adView2.webView.canGoForward()) {
                adView2.webView.goForward();
            }
        });

        // Setup reload button
        adView2.reloadButton.setBackgroundColor(Color.TRANSPARENT);
        adView2.reloadButton.setOnClickListener(v -> adView2.webView.reload());

        // Setup close button
        adView2.closeButton.setBackgroundColor(Color.TRANSPARENT);
        adView2.closeButton.setOnClickListener(v -> adView2.close());

        adView2.closed = false;

        // When the container lookup gives null, the view is returned without being added, and the
        // caller must attach it.
        ViewGroup topView = (ViewGroup) ViewUtils.findContainer(context, view);
        if (topView != null) {
            topView.addView(adView2, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }
        return adView2;
    }

    /**
     * The closed flag makes later calls return at once, for example when both the close button and
     * the back key fire, so onRelease runs at most once per view.
     */
    public final void close() {
        if (closed) {
            return;
        }

        // Stop current loading.
        if (webView != null) {
            webView.stopLoading();
            webView.setOnKeyListener(null);
        }

        // Listeners are cleared and children removed before detaching, so no further key events
        // reach onKey.
        setOnKeyListener(null);
        removeAllViews();

        ViewUtils.detach(this);

        closed = true;
        if (closeListener != null) {
            closeListener.onRelease();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    close();
                }
                return true;
            }
        }
        return false;
    }
}
