package com.opera.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.ad.mraid.MRAIDView;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MraidCreativeTest {
  private AdServer server;

  @Before
  public void setUp() throws Exception {
    server = SdkRun.start();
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
    assertEquals("[loaded]", events.events.toString());
    MRAIDView view = (MRAIDView) SdkRun.show(ad).getChildAt(0);
    WebView web = view.webView;
    String html = shadowOf(web).getLastLoadData().data;
    assertTrue(html.contains("<head><script src=\"" + server.base + "a/js/mraid.js\"></script></head>"));
    assertTrue(html.contains("mraid.open('" + server.base + "click/mraid-banner-0')"));
    assertTrue(web.getSettings().getJavaScriptEnabled());

    // The script turns mraid.open(url) into an mraid://open navigation: a click of the ad.
    WebViewClient client = shadowOf(web).getWebViewClient();
    String page = server.base + "click/mraid-banner-0";
    assertTrue(client.shouldOverrideUrlLoading(web, request("mraid://open?url=" + Uri.encode(page))));
    SdkRun.idleUntil(() -> server.received("/track/CLICK/mraid-banner-0").size() > 0);
    assertEquals(1, server.received("/track/CLICK/mraid-banner-0").size());
    Activity activity = (Activity) view.getContext();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(page, opened.getDataString());

    // An inline ad stays as it is on close and resize: the calls are taken and nothing opens.
    assertTrue(client.shouldOverrideUrlLoading(web, request("mraid://close")));
    assertTrue(client.shouldOverrideUrlLoading(web, request("mraid://resize")));
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(view.isAttachedToWindow());
    // Other schemes are left to the web view.
    assertFalse(client.shouldOverrideUrlLoading(web, request("about:blank")));
  }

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
