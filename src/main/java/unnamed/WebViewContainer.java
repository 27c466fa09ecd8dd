/*
 * Contract for an ad view that wraps a WebView, combining click handling, event dispatch,
 * messaging, a JavaScript bridge, active view and app event listening, and overlay hosting. It
 * mirrors View and WebView calls such as loadUrl, measure, getWidth and goBack. Alongside these it
 * declares ad lifecycle callbacks, registration of gmsg handlers by name, primary and secondary
 * overlay controllers, an OMID session slot, and getters and setters for configuration and
 * response info.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebViewContainer extends AdClickListener, AdEventHandler, MessageSender, WebViewStateProvider, JavascriptBridge, ActiveViewListener, AppEventListener, AdWebViewHost, OverlayHost {
  AdMessageChannel getMessageChannel();

  void setUseCustomClose(boolean p0);

  @Override
  View getView();

  void setRequestedOrientation(int p0);

  boolean isDestroyed();

  void setWebViewListener(AdWebViewListener p0);

  WebViewClient getWebViewClient();

  @Override
  ClickTracker getClickTracker();

  void setMraidEnabled(boolean p0);

  void notifyPageLoaded();

  void showOverlay(AdOverlayInfo p0, boolean p1);

  void handleClick(int p0, boolean p1, boolean p2);

  boolean isAttached();

  AdConfiguration getAdConfiguration();

  OverlayController getOverlayController();

  void onAdVisible();

  void resetState();

  /**
   * Paired with getOverlayController; a separate secondary controller has its own setter and
   * getter.
   */
  void setOverlayController(OverlayController p0);

  void dispatchEvent(String p0, String p1);

  void setFullscreen(boolean p0);

  String getRequestId();

  ExperimentFlags getExperimentFlags();

  WebViewClientWrapper getClientWrapper();

  /**
   * Declared with removeGmsgHandler, which takes the same name and handler pair.
   */
  void addGmsgHandler(String p0, GmsgHandler p1);

  void setHandlerFactory(String p0, FormatMap p1);

  void onOverlayEvent(boolean p0, boolean p1, String p2, int p3);

  void setDelayed(boolean p0);

  void trackEvent(AdEventTracker p0, String p1, String p2);

  boolean isFullscreen();

  void removeGmsgHandler(String p0, GmsgHandler p1);

  boolean shouldHandle(int p0, boolean p1);

  void disableCache();

  void setVisibilityTracking(boolean p0);

  void setCustomCloseListener(CustomCloseListener p0);

  void setSecondaryOverlayController(OverlayController p0);

  boolean isPlaying();

  boolean isLoaded();

  void setBackgroundAlpha(int p0);

  void setScrollEnabled(boolean p0);

  CustomCloseHandler getCustomCloseHandler();

  @Override
  Activity getActivity();

  WebView getWebView();

  void setNativeAdListener(NativeAdListener p0);

  boolean canGoBack();

  void reloadView();

  void destroy();

  void clearContent();

  AdResponseInfo getResponseInfo();

  /**
   * Takes the configuration and response info together; getAdConfiguration and getResponseInfo are
   * declared as the matching getters.
   */
  void setAdConfiguration(AdConfiguration p0, AdResponseInfo p1);

  @Override
  Context getContext();

  int getHeight();

  ViewGroup.LayoutParams getLayoutParams();

  void getLocationOnScreen(int[] p0);

  int getMeasuredHeight();

  int getMeasuredWidth();

  ViewParent getParent();

  int getWidth();

  void goBack();

  OverlayController getSecondaryOverlayController();

  @Override
  VersionInfo getVersionInfo();

  void onAdShown();

  @Override
  AdSizeInfo getAdSizeInfo();

  /**
   * Paired with getOmidSession.
   */
  void setOmidSession(OmidSession p0);

  OmidSession getOmidSession();

  /**
   * Declared separately from getContext and getActivity, which come from the extended interfaces.
   */
  Context getActivityContext();

  void loadData(String p0, String p1, String p2);

  /**
   * Same shape as WebView.loadDataWithBaseURL: base URL, data, MIME type, encoding and history
   * URL.
   */
  void loadDataWithBaseURL(String p0, String p1, String p2, String p3, String p4);

  void loadUrl(String p0);

  void measure(int p0, int p1);

  @Override
  AdWebViewListener getWebViewListener();

  ContentLoader getContentLoader();

  void setClickTracker(ClickTracker p0);

  void onPause();

  void onResume();

  boolean isMraid();

  @Override
  WebViewState getWebViewState();

  @Override
  void setBackgroundColor(int p0);

  void setOnClickListener(View.OnClickListener p0);

  void setOnTouchListener(View.OnTouchListener p0);

  void setWebChromeClient(WebChromeClient p0);

  void setWebViewClient(WebViewClient p0);

  @Override
  void registerHandler(String p0, ActiveGmsgHandler p1);

  @Override
  void setWebViewState(WebViewState p0);

  void onAdClosed();

  /**
   * Declared alongside getContext, getActivityContext and getActivity, which read context back
   * from the container.
   */
  void setContext(Context p0);

  void onUrlOverride(int p0, String p1, String p2, boolean p3, boolean p4);
}
