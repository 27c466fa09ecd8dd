package com.opera.ad.mraid;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.opera.ad.util.AdUtils;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.view.AbstractAdView;

import java.util.Arrays;

/**
 * Ad view for MRAID creatives: a script-enabled web view that fills the view. Link and
 * "mraid://open" navigations count as clicks and open outside; "mraid://close", "resize" and
 * "expand" change the view's state (0 loading, 1 default, 2 expanded, 3 resized, 4 hidden), which
 * the page is told. The web view is paused on release and resumed by resumeWebView.
 */
public class MRAIDView extends AbstractAdView {

  static final String[] STATES = {"loading", "default", "expanded", "resized", "hidden"};

  public MraidWebView webView;
  /** The web view the page runs in: webView, or expandedWebView while a second page is expanded. */
  public WebView currentWebView;
  /** A second page's web view; no expand here loads one, so it stays null. */
  public WebView expandedWebView;
  public WebViewClient webViewClient;
  public WebChromeClient webChromeClient;
  public int state;
  public boolean isInterstitial;
  public boolean viewable;
  /** Set when the state changes, so that the next layout tells the page its position. */
  public boolean stateChanged;
  public MraidViewListener listener;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Activity activity;
  /** Holds the web view and the close region while expanded, on the activity's content view. */
  public FrameLayout expandedContainer;
  public View expandedContent;
  /** Resize properties: offsets x and y, width and height, in dp. */
  final MraidLayout resizeProperties = new MraidLayout();
  /** Orientation properties: enabled (allowOrientationChange), mode 0 portrait, 1 landscape, 2 none. */
  final MraidSettings orientationProperties = new MraidSettings();
  // The activity's settings before an expand, restored on its close.
  public int originalOrientation;
  public boolean wasFullScreen;
  public boolean wasForceNotFullScreen;
  public boolean wasActionBarShown;
  public View titleBar;
  public int titleBarVisibility;

  public MRAIDView(Context context) {
    super(context, null);
    activity = AdUtils.getActivity(context);
  }

  public static class MraidWebView extends WebView {
    public boolean paused;

    public MraidWebView(Context context) {
      super(context);
      WebSettings settings = getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setMediaPlaybackRequiresUserGesture(false);
      setBackgroundColor(Color.TRANSPARENT);
    }
  }

  /** The web view's client: it takes the page's mraid:// calls and runs the init once the page has loaded. */
  public class InitHandler extends WebViewClient {
    public final MRAIDView outer = MRAIDView.this;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return outer.openUrl(request.getUrl());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      if (outer.state == 0) {
        outer.state = 1;
        outer.viewable = outer.isShown();
        new MraidViewTask(7, this).run();
        if (outer.listener != null) {
          outer.listener.onLoaded();
        }
      }
    }
  }

  /** Takes a script's result and drops it. */
  public static class ScriptResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
    }
  }

  public static void resumeWebView(MraidWebView webView) {
    if (webView.paused) {
      webView.getSettings().setJavaScriptEnabled(true);
      webView.onResume();
      webView.paused = false;
    }
  }

  @Override
  public View getContentView() {
    webView = new MraidWebView(context);
    currentWebView = webView;
    webViewClient = new InitHandler();
    webView.setWebViewClient(webViewClient);
    addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    return webView;
  }

  /**
   * "mraid://open?url=..." and http(s) links are clicks; "mraid://close", "resize" and "expand"
   * go to their steps, and other mraid:// commands are consumed.
   */
  public boolean openUrl(Uri uri) {
    String url = uri.toString();
    if ("mraid".equals(uri.getScheme())) {
      String command = uri.getHost();
      if ("close".equals(command)) {
        new MraidViewTask(2, this).run();
      } else if ("resize".equals(command)) {
        resize(uri);
      } else if ("expand".equals(command)) {
        expand(uri);
      }
      if (!"open".equals(command)) {
        return true;
      }
      url = uri.getQueryParameter("url");
    }
    if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
      return false;
    }
    fireClickTrackers();
    if (clickDelegate != null) {
      clickDelegate.openUrl(url);
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        context.startActivity(intent);
      } catch (RuntimeException e) {
        return false;
      }
    }
    return true;
  }

  /**
   * Moves the web view onto the activity's content view with the size and offsets the page gave
   * (width, height, offsetX, offsetY in dp); only a default or resized inline ad resizes.
   */
  void resize(Uri uri) {
    if (state != 1 && state != 3 || isInterstitial || activity == null) {
      return;
    }
    try {
      resizeProperties.width = Integer.parseInt(uri.getQueryParameter("width"));
      resizeProperties.height = Integer.parseInt(uri.getQueryParameter("height"));
      resizeProperties.x = Integer.parseInt(uri.getQueryParameter("offsetX"));
      resizeProperties.y = Integer.parseInt(uri.getQueryParameter("offsetY"));
    } catch (NumberFormatException e) {
      return;
    }
    ViewGroup root = (ViewGroup) ViewUtils.getRootView(activity, this);
    float density = getResources().getDisplayMetrics().density;
    int[] at = new int[2];
    int[] rootAt = new int[2];
    getLocationInWindow(at);
    root.getLocationInWindow(rootAt);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        (int) (resizeProperties.width * density), (int) (resizeProperties.height * density));
    params.leftMargin = at[0] - rootAt[0] + (int) (resizeProperties.x * density);
    params.topMargin = at[1] - rootAt[1] + (int) (resizeProperties.y * density);
    ViewUtils.removeFromParent(webView);
    root.addView(webView, params);
    state = 3;
    stateChanged = true;
    handler.post(new MraidViewTask(1, this));
  }

  /** Takes the resized web view off the content view; the close puts it back in this view. */
  public void closeResize() {
    ViewUtils.removeFromParent(webView);
    webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
  }

  /**
   * Shows the web view over the whole content view with a close region at its top right, full
   * screen and in the orientation the page asked (allowOrientationChange, forceOrientation), after
   * saving what the close restores. Only a default or resized inline ad that its host lets expand
   * expands.
   */
  void expand(Uri uri) {
    if (state != 1 && state != 3 || isInterstitial || activity == null
        || listener != null && !listener.isExpandable()) {
      return;
    }
    if (state == 3) {
      closeResize();
    } else {
      removeView(webView);
    }
    orientationProperties.enabled = !"false".equals(uri.getQueryParameter("allowOrientationChange"));
    int mode = Arrays.asList("portrait", "landscape").indexOf(uri.getQueryParameter("forceOrientation"));
    orientationProperties.mode = mode < 0 ? 2 : mode;
    originalOrientation = activity.getRequestedOrientation();
    if (orientationProperties.mode != 2 || !orientationProperties.enabled) {
      activity.setRequestedOrientation(orientationProperties.mode == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          : orientationProperties.mode == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    Window window = activity.getWindow();
    wasFullScreen = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    wasForceNotFullScreen = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0;
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    ActionBar actionBar = activity.getActionBar();
    wasActionBarShown = actionBar != null && actionBar.isShowing();
    if (wasActionBarShown) {
      actionBar.hide();
    } else {
      titleBar = activity.findViewById(android.R.id.title);
      if (titleBar != null) {
        titleBarVisibility = titleBar.getVisibility();
        titleBar.setVisibility(GONE);
      }
    }
    expandedContainer = new FrameLayout(context);
    expandedContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    expandedContent = new View(context);
    expandedContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new MraidViewTask(2, MRAIDView.this).run();
      }
    });
    int size = (int) (50 * getResources().getDisplayMetrics().density);
    expandedContainer.addView(expandedContent, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
    ((ViewGroup) ViewUtils.getRootView(activity, this)).addView(expandedContainer,
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    state = 2;
    stateChanged = true;
    handler.post(new MraidViewTask(1, this));
    if (listener != null) {
      listener.onExpand();
    }
  }

  public void injectJavaScript(String script) {
    if (currentWebView != null) {
      currentWebView.evaluateJavascript(script, null);
    }
  }

  /** Tells the page the screen's size and the most it may take, the content view's size, in dp. */
  public void initEnvironment() {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    View root = ViewUtils.getRootView(activity, this);
    injectJavaScript("mraid.setScreenSize(" + (int) (metrics.widthPixels / metrics.density) + ", "
        + (int) (metrics.heightPixels / metrics.density) + ");mraid.setMaxSize("
        + (int) (root.getWidth() / metrics.density) + ", " + (int) (root.getHeight() / metrics.density) + ");");
  }

  /** The view opens only http(s) links and plays video inline. */
  public void initFeatures() {
    injectJavaScript("mraid.setSupports({sms: false, tel: false, calendar: false, storePicture: false,"
        + " inlineVideo: true});");
  }

  public void fireStateChange() {
    injectJavaScript("mraid.fireStateChangeEvent('" + STATES[state] + "');");
  }

  public void notifyReady() {
    injectJavaScript("mraid.fireReadyEvent();");
  }

  public void notifyViewable() {
    injectJavaScript("mraid.fireViewableChangeEvent(" + viewable + ");");
  }

  /** Tells the page where its web view is on the screen, in dp. */
  public void updateLayout() {
    if (currentWebView == null) {
      return;
    }
    float density = getResources().getDisplayMetrics().density;
    int[] at = new int[2];
    currentWebView.getLocationOnScreen(at);
    injectJavaScript("mraid.setCurrentPosition(" + (int) (at[0] / density) + ", " + (int) (at[1] / density) + ", "
        + (int) (currentWebView.getWidth() / density) + ", " + (int) (currentWebView.getHeight() / density) + ");");
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (state != 0 && (changed || stateChanged)) {
      stateChanged = false;
      handler.post(new MraidViewTask(0, this));
    }
  }

  /** The page hears when the view is shown or hidden, once it is past loading. */
  @Override
  public void onVisibilityAggregated(boolean isVisible) {
    super.onVisibilityAggregated(isVisible);
    if (viewable != isVisible) {
      viewable = isVisible;
      if (state != 0) {
        notifyViewable();
      }
    }
  }

  @Override
  public boolean isViewable() {
    return false;
  }

  @Override
  public void releaseContent() {
    if (webView != null && !webView.paused) {
      webView.getSettings().setJavaScriptEnabled(false);
      webView.onPause();
      webView.paused = true;
    }
  }

  @Override
  public void onDestroyView() {
    if (state == 2) {
      // An expanded ad leaves the content view, and the window is restored as its close does.
      ViewUtils.removeFromParent(expandedContainer);
      new MraidViewTask(4, this).run();
    }
    if (webView != null) {
      ViewUtils.removeFromParent(webView);
      webView.destroy();
      webView = null;
      currentWebView = null;
    }
  }
}
