/*
 * Robolectric tests of what a click on a shown ad does, run against a local AdServer that SdkRun
 * starts before each test and stops after. They check that the click tracker is sent once and that
 * web links open in the in-app browser or outside the app. They also check that market links go to
 * a store app only when one resolves them, and that an APK link is downloaded through
 * DownloadManager and installed on completion.
 */
package com.opera.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.opera.ad.view.AbstractAdView;
import com.opera.ad.view.ContainerAdView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdSdkHost;
import unnamed.AdServer;
import unnamed.NativeInterstitialAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdClickTest {
  private AdServer server;

  @Before
  public void setUp() throws Exception {
    // A fresh server for each test keeps the tracker requests and click targets of one test out of
    // the next.
    server = SdkRun.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Loads and shows an ad of the placement with the click target, and clicks it. */
  private AbstractAdView click(String placement, ClickTarget target) throws Exception {
    server.clickTargets.put(placement, target);
    NativeAd ad = SdkRun.load(server, placement, CreativeType.NATIVE_INTERSTITIAL, new SdkRun.Events());
    // The shown container's first child is the rendered ad view, and its root view takes the
    // click.
    AbstractAdView adView = (AbstractAdView) SdkRun.show(ad).getChildAt(0);
    adView.rootView.performClick();
    return adView;
  }

  @Test
  public void aClickSendsItsTrackerAndOpensThePageInTheInAppBrowser() throws Exception {
    AbstractAdView adView = click("click-feed", ClickTarget.WEBPAGE);
    // The tracker is sent asynchronously, so the test idles until the server has it rather than
    // asserting at once.
    SdkRun.idleUntil(() -> server.received("/track/CLICK/click-feed-0").size() > 0);
    assertEquals("w=400&h=400", server.received("/track/CLICK/click-feed-0").get(0).query);

    Activity activity = (Activity) adView.getContext();
    // Exactly one in-app browser view must be in the activity's view tree, loaded with the ad's
    // click URL.
    List<AdView2> browsers = AdRenderTest.all(activity.getWindow().getDecorView(), AdView2.class);
    assertEquals(1, browsers.size());
    assertEquals(server.base + "click/click-feed-0", shadowOf(browsers.get(0).webView).getLastLoadedUrl());
    browsers.get(0).closeButton.performClick();
    assertEquals(0, AdRenderTest.all(activity.getWindow().getDecorView(), AdView2.class).size());

    // The click of an ad is counted once.
    adView.rootView.performClick();
    // A second of simulated time gives any second tracker the chance to arrive before the count is
    // checked.
    SdkRun.pass(1000);
    assertEquals(1, server.received("/track/CLICK/click-feed-0").size());
  }

  @Test
  public void aTouchOnAnHtmlAdSendsItsTrackerAndItsLinkOpensOutside() throws Exception {
    NativeAd ad = SdkRun.load(server, "html-banner", CreativeType.DISPLAY_HTML_300x250, new SdkRun.Events());
    WebView web = ((ContainerAdView) SdkRun.show(ad).getChildAt(0)).container.getWebView();
    // A bare ACTION_UP at (10, 10) counts as the touch on the HTML ad that sends its click
    // tracker.
    web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    SdkRun.idleUntil(() -> server.received("/track/CLICK/html-banner-0").size() > 0);
    assertEquals(1, server.received("/track/CLICK/html-banner-0").size());

    String link = server.base + "click/html-banner-0";
    // True means the client keeps the link out of the web view; the next started activity shows
    // that it went out as an ACTION_VIEW intent.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
    Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(link, opened.getDataString());
  }

  @Test
  public void aMarketLinkOpensTheStoreWhenOneIsInstalled() throws Exception {
    AbstractAdView adView = click("market-feed", ClickTarget.MARKET);
    Activity activity = (Activity) adView.getContext();
    // While no app resolves market links, the click starts nothing.
    assertNull(shadowOf(activity).getNextStartedActivity());

    // With a store app that takes market links, a click opens the link there.
    Uri link = Uri.parse("market://details?id=com.example.standin");
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new android.content.pm.ActivityInfo();
    store.activityInfo.packageName = "com.example.store";
    store.activityInfo.name = "Store";
    // The resolve info matches this exact intent, VIEW with the market link, so only that intent
    // finds the store.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), store);
    adView.rootView.performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals(link, started.getData());
  }

  @Test
  public void anApkDownloadIsInstalledWhenItCompletes() throws Exception {
    Context app = SdkRun.app();
    // The SDK's start, as the app's loader makes it, registers the download receiver.
    AdSdkHost.sdkInitialized = false;
    // Clearing both initialized flags makes the loader's constructor run the SDK start again, as
    // in a fresh process.
    OperaAdSdk.isInitialized = false;
    new NativeInterstitialAdLoader(new AdSdkHost(app, "apk-feed", null), null, null);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

    click("apk-feed", ClickTarget.DOWNLOAD);
    DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    // The download id is read from the ad_config preferences under "reference" (-1 if absent) and
    // finds the queued request.
    long id = app.getSharedPreferences("ad_config", 0).getLong("reference", -1);
    DownloadManager.Request request = shadowOf(downloads).getRequest(id);
    assertEquals(Uri.parse(server.base + "apk/apk-feed-0.apk"), shadowOf(request).getUri());
    assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType());

    // The download manager finishes and says so; the receiver starts the install.
    shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    // The broadcast carries the id, so the receiver can tell this download from others.
    app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    // The receiver runs on the main looper, which must be idled before the install intent appears.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    Intent install = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertTrue(install.getData().toString().endsWith("apk-feed-0.apk"));
  }
}
