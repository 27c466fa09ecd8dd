package com.opera.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.opera.ad.mraid.MRAIDView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MraidCreativeTest.Scripts.class)
public class MraidCreativeTest {
  /**
   * A new server per test, started in setUp and stopped in tearDown; tests read its base URL and
   * the requests it received.
   */
  private AdServer server;

  @Before
  public void setUp() throws Exception {
    server = SdkRun.start();
    // With this set the replies carry MRAID creatives, which are shown in an MRAIDView; the casts
    // to MRAIDView below depend on it.
    server.mraid = true;
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void anMraidCreativeLoadsWithTheMraidScriptAndItsCallsReachTheAd() throws Exception {
    SdkRun.Events events = new SdkRun.Events();
    NativeAd ad = SdkRun.load(server, "mraid-banner", CreativeType.DISPLAY_HTML_300x250, events);
    // Unlike a plain HTML ad, an MRAID one reports loaded without waiting for a page signal, so
    // one loaded event is already there.
    assertEquals("[loaded]", events.events.toString());
    MRAIDView view = (MRAIDView) SdkRun.show(ad).getChildAt(0);
    WebView web = view.webView;
    // The loaded page data is Base64 text and is decoded before it is searched.
    String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT),
        StandardCharsets.UTF_8);
    // The MRAID script must be in the page head and come from the ad server's a/js/mraid.js path.
    assertTrue(html.contains("<head><script src=\"" + server.base + "a/js/mraid.js\"></script></head>"));
    // The creative's click calls mraid.open with the server's click path for this placement and ad
    // 0.
    assertTrue(html.contains("mraid.open('" + server.base + "click/mraid-banner-0')"));
    // JavaScript has to be on, or the mraid script and the calls below could not run.
    assertTrue(web.getSettings().getJavaScriptEnabled());

    // The script turns mraid.open(url) into an mraid://open navigation: a click of the ad.
    WebViewClient client = shadowOf(web).getWebViewClient();
    // The page the click should open.
    String page = server.base + "click/mraid-banner-0";
    // The target URL travels Uri-encoded in the url parameter; true means the SDK takes the
    // navigation rather than the web view.
    assertTrue(client.shouldOverrideUrlLoading(web, request("mraid://open?url=" + Uri.encode(page))));
    // The click is tracked by a request to the server made off the main thread, so the test waits
    // for it.
    SdkRun.idleUntil(() -> server.received("/track/CLICK/mraid-banner-0").size() > 0);
    // Exactly one tracking request: the click is not counted twice.
    assertEquals(1, server.received("/track/CLICK/mraid-banner-0").size());
    Activity activity = (Activity) view.getContext();
    // The click also starts an ACTION_VIEW activity for the page from the view's activity.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(page, opened.getDataString());

    // Other schemes are left to the web view.
    assertFalse(client.shouldOverrideUrlLoading(web, request("about:blank")));
  }

  @Test
  public void thePageIsToldItsPlacementAndReadyAndItsResizeAndCloseChangeTheView() throws Exception {
    SdkRun.Events events = new SdkRun.Events();
    NativeAd ad = SdkRun.load(server, "mraid-banner", CreativeType.DISPLAY_HTML_300x250, events);
    MRAIDView view = (MRAIDView) SdkRun.show(ad).getChildAt(0);
    WebView web = view.webView;
    // Robolectric's web view loads no page: the test tells the client the page has loaded, as the
    // web view would.
    WebViewClient client = shadowOf(web).getWebViewClient();
    // Passing a null URL is enough: the SDK reacts to the page finishing, not to which page it
    // was.
    client.onPageFinished(web, null);
    List<String> scripts = Scripts.of(web);
    // The placement type is the very first call to the page.
    assertEquals("mraid.setPlacementType('inline');", scripts.get(0));
    // The default state must be sent before the ready event.
    assertTrue(scripts.indexOf("mraid.fireStateChangeEvent('default');") < scripts.indexOf("mraid.fireReadyEvent();"));
    // After loading, the page is also told it is viewable.
    assertTrue(scripts.contains("mraid.fireViewableChangeEvent(true);"));

    // Robolectric's web view lays out to no size: its layout parameters are the size asked.
    client.shouldOverrideUrlLoading(web, request("mraid://resize?width=300&height=50&offsetX=10&offsetY=20"));
    // 100 ms of clock lets the posted resize run.
    SdkRun.pass(100);
    FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) web.getLayoutParams();
    // A resize moves the web view out of the MRAIDView into the activity's content view.
    assertEquals(view.getRootView().findViewById(android.R.id.content), web.getParent());
    // Width 300, height 50 and margins 10 and 20 are taken directly from the resize query.
    assertEquals("300x50+10+20", size.width + "x" + size.height + "+" + size.leftMargin + "+" + size.topMargin);
    assertTrue(scripts.contains("mraid.fireStateChangeEvent('resized');"));

    // Closing a resized ad puts it back in place.
    client.shouldOverrideUrlLoading(web, request("mraid://close"));
    SdkRun.pass(100);
    // The web view is back in the MRAIDView and fills it again.
    assertEquals(view, web.getParent());
    assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
    assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
    // The second-to-last script is checked, so one more call to the page may follow the state
    // change.
    assertEquals("mraid.fireStateChangeEvent('default');", scripts.get(scripts.size() - 2));
    // The view's listener, which the close step calls, is the ad's presenter: it hands the close on
    // as a collapse, which a native ad's forwarder does not pass to the host.
    assertSame(ad.htmlCreative, view.listener);

    // An expand is heard by the ad's host (as the SDK's expand, onAdShown).
    client.shouldOverrideUrlLoading(web, request("mraid://expand"));
    // An expand reports shown; since the load, nothing else reached the listener, so the close
    // above produced no event.
    assertEquals("[loaded, shown]", events.events.toString());
  }

  @Test
  public void closeLeavesALoadingOrDefaultInlineAdAndUndoesAnExpand() throws Exception {
    NativeAd ad = SdkRun.load(server, "mraid-banner", CreativeType.DISPLAY_HTML_300x250, new SdkRun.Events());
    MRAIDView view = (MRAIDView) SdkRun.show(ad).getChildAt(0);
    WebView web = view.webView;
    WebViewClient client = shadowOf(web).getWebViewClient();
    Activity activity = (Activity) view.getContext();
    List<String> scripts = Scripts.of(web);

    // Loading: close (and expand) are ignored and the page is told nothing.
    client.shouldOverrideUrlLoading(web, request("mraid://expand"));
    client.shouldOverrideUrlLoading(web, request("mraid://close"));
    SdkRun.pass(100);
    assertEquals(view, web.getParent());
    assertTrue(scripts.isEmpty());

    // Default, inline: close leaves the ad as it is.
    client.onPageFinished(web, null);
    // Counts the scripts sent by onPageFinished; a close in the default inline state must add
    // none.
    int told = scripts.size();
    client.shouldOverrideUrlLoading(web, request("mraid://close"));
    SdkRun.pass(100);
    assertEquals(view, web.getParent());
    assertEquals(told, scripts.size());

    // Expanded: the web view fills the content view full screen, in the orientation asked; close
    // puts it back and restores the window.
    client.shouldOverrideUrlLoading(web, request("mraid://expand?allowOrientationChange=true&forceOrientation=landscape"));
    // Lets the posted expand run before the window is checked.
    SdkRun.pass(100);
    // The web view sits in a wrapper that is itself a child of the content view.
    assertEquals(activity.findViewById(android.R.id.content), ((View) web.getParent()).getParent());
    // forceOrientation=landscape from the expand query sets the activity's requested orientation.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    // The window is made full screen while expanded.
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertTrue(scripts.contains("mraid.fireStateChangeEvent('expanded');"));
    client.shouldOverrideUrlLoading(web, request("mraid://close"));
    SdkRun.pass(100);
    // Close puts the web view back, resets the orientation to unspecified and clears the
    // full-screen flag.
    assertEquals(view, web.getParent());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    assertEquals("mraid.fireStateChangeEvent('default');", scripts.get(scripts.size() - 2));
  }

  @Test
  public void destroyingAnExpandedAdTakesItOffTheContentViewAndRestoresTheWindow() throws Exception {
    NativeAd ad = SdkRun.load(server, "mraid-banner", CreativeType.DISPLAY_HTML_300x250, new SdkRun.Events());
    MRAIDView view = (MRAIDView) SdkRun.show(ad).getChildAt(0);
    WebView web = view.webView;
    WebViewClient client = shadowOf(web).getWebViewClient();
    Activity activity = (Activity) view.getContext();
    // The content view holds only the MediaView at first, because show passes it to
    // setContentView.
    FrameLayout content = activity.findViewById(android.R.id.content);
    client.onPageFinished(web, null);
    client.shouldOverrideUrlLoading(web, request("mraid://expand?forceOrientation=landscape"));
    SdkRun.pass(100);
    // After the expand, the content view holds the MediaView and the expanded wrapper.
    assertEquals(2, content.getChildCount());

    // Destroying the ad must remove the wrapper and restore the window without a close from the
    // page.
    ad.destroy();
    assertEquals(1, content.getChildCount());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /** Robolectric's web view keeps only the last script it was given: this keeps them all. */
  @Implements(WebView.class)
  public static class Scripts extends ShadowWebView {
    /**
     * One list per shadow, so per WebView, read back through of.
     */
    final List<String> scripts = new ArrayList<>();

    static List<String> of(WebView web) {
      // Shadow.extract gives this class because the test's Config registers it as the WebView
      // shadow.
      return ((Scripts) Shadow.extract(web)).scripts;
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
      // Recorded before the call is passed on, so the base shadow still keeps its own last-script
      // record.
      scripts.add(script);
      super.evaluateJavascript(script, callback);
    }
  }

  /**
   * Builds a request for the WebResourceRequest overload of shouldOverrideUrlLoading: a main-frame
   * GET with a user gesture, no redirect and no headers.
   */
  private static WebResourceRequest request(String url) {
    return new WebResourceRequest() {
      @Override
      public Uri getUrl() {
        return Uri.parse(url);
      }

      @Override
      public boolean isForMainFrame() {
        return true;
      }

      @Override
      public boolean isRedirect() {
        return false;
      }

      @Override
      public boolean hasGesture() {
        return true;
      }

      @Override
      public String getMethod() {
        return "GET";
      }

      @Override
      public Map<String, String> getRequestHeaders() {
        return Collections.emptyMap();
      }
    };
  }
}
