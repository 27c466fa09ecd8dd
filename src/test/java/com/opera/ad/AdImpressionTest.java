package com.opera.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.opera.ad.util.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdSdkHost;
import unnamed.AdServer;
import unnamed.NativeInterstitialAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdImpressionTest {
  private AdServer server;

  @Before
  public void setUp() throws Exception {
    server = SdkRun.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void aShownAdReportsItsImpressionAndThenItsViewableImpression() throws Exception {
    SdkRun.Events events = new SdkRun.Events();
    NativeAd ad = SdkRun.load(server, "imp-feed", CreativeType.NATIVE_INTERSTITIAL, events);
    SdkRun.show(ad);
    SdkRun.passUntil(() -> server.received("/track/VIEWABLE_IMPRESSION/imp-feed-0").size() > 0);

    assertEquals(1, server.received("/track/IMPRESSION/imp-feed-0").size());
    assertEquals(1, server.received("/track/VIEWABLE_IMPRESSION/imp-feed-0").size());
    assertEquals("[loaded, shown]", events.events.toString());
  }

  @Test
  public void theImpressionWaitsForSightAndIsReportedOncePerAd() throws Exception {
    NativeAd ad = SdkRun.load(server, "sight-feed", CreativeType.NATIVE_INTERSTITIAL, new SdkRun.Events());
    // Rendered into a view that is in no window: nothing is in sight, nothing is reported.
    ad.attachView(new MediaView(SdkRun.app(), null));
    SdkRun.pass(2500);
    assertEquals(0, server.received("/track/IMPRESSION/sight-feed-0").size());

    SdkRun.show(ad);
    SdkRun.passUntil(() -> server.received("/track/IMPRESSION/sight-feed-0").size() > 0);
    // The same ad shown in a second view reports no second impression.
    SdkRun.show(ad);
    SdkRun.pass(2500);
    assertEquals(1, server.received("/track/IMPRESSION/sight-feed-0").size());
  }

  @Test
  public void aFailedTrackerIsKeptAndSentAtTheNextSdkStart() throws Exception {
    server.failing.add("/track/IMPRESSION/");
    NativeAd ad = SdkRun.load(server, "retry-feed", CreativeType.NATIVE_INTERSTITIAL, new SdkRun.Events());
    SdkRun.show(ad);
    String url = server.base + "track/IMPRESSION/retry-feed-0";
    SdkRun.passUntil(() -> String.valueOf(AdUtils.getConfigString(null, "missingUrls")).startsWith(url));
    // The report was tried with its retries and then kept.
    assertEquals(4, server.received("/track/IMPRESSION/retry-feed-0").size());
    String kept = AdUtils.getConfigString(null, "missingUrls");
    assertTrue(kept.startsWith(url + "ExpireTimestamp"));

    // The next start of the SDK (a second later, as expiries count seconds), as the app's loader
    // makes it, sends it again; it fails again and is kept with its first expiry.
    Thread.sleep(1100);
    AdSdkHost.sdkInitialized = false;
    OperaAdSdk.isInitialized = false;
    new NativeInterstitialAdLoader(new AdSdkHost(SdkRun.app(), "retry-feed", null), null, null);
    SdkRun.passUntil(() -> AdUtils.getConfigString(null, "missingUrls") != null);
    assertEquals(8, server.received("/track/IMPRESSION/retry-feed-0").size());
    assertEquals(kept, AdUtils.getConfigString(null, "missingUrls"));

    // The start after that sends it again, which now succeeds, and clears the list.
    server.failing.clear();
    AdSdkHost.sdkInitialized = false;
    OperaAdSdk.isInitialized = false;
    new NativeInterstitialAdLoader(new AdSdkHost(SdkRun.app(), "retry-feed", null), null, null);
    SdkRun.passUntil(() -> server.received("/track/IMPRESSION/retry-feed-0").size() > 8);
    assertEquals(9, server.received("/track/IMPRESSION/retry-feed-0").size());
    assertNull(AdUtils.getConfigString(null, "missingUrls"));
  }
}
