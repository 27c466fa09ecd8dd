/*
 * Covers loading a native ad from the fetch request to the listener. It checks the request body,
 * the parsed fields, the image cached on disk, the error reported for each failing reply, the
 * image fetcher's status report, the ad cache serving a second ad at once, and the fetch config
 * changing SdkConfig. Most tests go through SdkRun.load against a new server per test. Some tests
 * change SdkConfig statics; requestAdCount, minAdsInCache and clickOnEntireAd are set again by
 * SdkRun.start before the next test.
 */
package com.opera.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.opera.ad.fetch.Fetcher;
import com.opera.ad.fetch.LoadRequest;
import com.opera.ad.fetch.listener.Listener;
import com.opera.ad.util.DigestUtils;
import com.opera.ad.util.DiskCache;
import com.opera.ad.util.ImageLoader;
import com.opera.ad.util.SdkConfig;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {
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
  public void loadAdFetchesParsesPreparesAndReportsLoaded() throws Exception {
    SdkRun.Events events = new SdkRun.Events();
    NativeAd ad = SdkRun.load(server, "load-feed", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, events);

    assertTrue(events.loaded);
    // The first fetch request; its JSON body carries the placement and the ad count, which
    // SdkRun.start set to 1.
    AdServer.Received fetch = server.received("/api/v1/sdk_fetch").get(0);
    assertEquals("POST", fetch.method);
    JSONObject body = new JSONObject(fetch.body);
    assertEquals("load-feed", body.getString("placementKey"));
    assertEquals(1, body.getInt("adCount"));
    assertEquals(CreativeType.NATIVE_NEWSFLOW_1_IMAGE, ad.getCreativeType());
    // The reply's click address for ad 0 of this placement is the same address whose image is
    // fetched below.
    String image = server.base + "img/1200x628.png?ad=load-feed-0";
    assertEquals(image, ad.clickUrl);
    assertEquals("Open", ad.callToAction);
    // Preparing the campaign fetches its image into the SDK's disk cache.
    DiskCache cache = ImageLoader.getDiskCache(ImageLoader.CacheType.ADS);
    // The cache file is named by the MD5 hex of the full image URL, query included.
    String key = DigestUtils.digestHex(image, "MD5", false);
    SdkRun.idleUntil(() -> new File(cache.directory, key).isFile());
    // Exactly one request for the image path: preparing the ad does not fetch it twice.
    assertEquals(1, server.received("/img/1200x628.png").size());
    assertTrue(new File(cache.directory, key).isFile());
  }

  @Test
  public void errorsReportTheCodeTheReplyGives() throws Exception {
    // A status of -100 in the reply is reported as INVALID_PLACEMENT_KEY.
    server.statusCode = -100;
    SdkRun.Events events = new SdkRun.Events();
    SdkRun.load(server, "error-feed", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, events);
    assertEquals(AdError.INVALID_PLACEMENT_KEY, events.error);

    // A reply without ads is no suitable ad.
    server.statusCode = 0;
    // With the type taken out of the supported set the load ends in NO_SUITABLE_AD. The static set
    // is refilled straight after, because later steps still load this type.
    SdkConfig.supportedCreativeTypes.remove(CreativeType.NATIVE_NEWSFLOW_1_IMAGE);
    events = new SdkRun.Events();
    SdkRun.load(server, "error-feed", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, events);
    assertEquals(AdError.NO_SUITABLE_AD, events.error);
    SdkConfig.supportedCreativeTypes.add(CreativeType.NATIVE_NEWSFLOW_1_IMAGE);

    // An ad that has expired is dropped.
    server.answers.put("/api/v1/sdk_fetch", server.fetchReply("{\"placementKey\":\"error-feed\"}")
        .replaceFirst("\"expireTimestamp\":\\d+", "\"expireTimestamp\":" + (System.currentTimeMillis() / 1000 - 1)));
    // The reply above has its expireTimestamp, in seconds, set to one second before now.
    events = new SdkRun.Events();
    // A null type leaves the placement's earlier server mapping in place.
    SdkRun.load(server, "error-feed", null, events);
    assertEquals(AdError.NO_SUITABLE_AD, events.error);

    // A reply that is no JSON, a server error and no server are unknown errors.
    server.answers.put("/api/v1/sdk_fetch", "<html>");
    events = new SdkRun.Events();
    SdkRun.load(server, "error-feed", null, events);
    assertEquals(AdError.UNKNOWN, events.error);
    // Clearing the answers brings back the default reply, and failing the /api/ path makes the
    // fetch itself fail.
    server.answers.clear();
    server.failing.add("/api/");
    events = new SdkRun.Events();
    SdkRun.load(server, "error-feed", null, events);
    assertEquals(AdError.UNKNOWN, events.error);
    // With the server stopped the connection cannot be made at all.
    server.stop();
    events = new SdkRun.Events();
    SdkRun.load(server, "error-feed", null, events);
    assertEquals(AdError.UNKNOWN, events.error);
    // None of the failures may have reported a load as well.
    assertFalse(events.loaded);
  }

  @Test
  public void aRefusedImageIsReportedWithItsStatus() throws Exception {
    server.failing.add("/img/");
    List<Integer> statuses = new ArrayList<>();
    String url = server.base + "img/64x64.png";
    // Calls the fetcher directly with a LoadRequest whose listener records only the statuses it is
    // given.
    Fetcher.getInstance().fetch(new URL(url).openConnection(), new LoadRequest(url, new Listener() {
      @Override public void onStart() { }
      @Override public void onData(byte[] data) { }
      @Override public void onStatus(int status) { statuses.add(status); }
    }));
    // The status reaches the listener on the main looper; exactly one, 500, is expected.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(500), statuses);
  }

  @Test
  public void aDisplayBannerAcceptsItsHtmlCreative() throws Exception {
    server.creativeTypes.put("banner", CreativeType.DISPLAY_HTML_300x250);
    DisplayBannerAd ad = new DisplayBannerAd(SdkRun.app(), "banner");
    SdkRun.Events events = new SdkRun.Events();
    ad.listener = events;
    // The banner goes through AdFetcher and a TaskConsumer directly rather than through NativeAd.
    new AdFetcher(SdkRun.app(), null).load(new AdInfo(ad.params), new TaskConsumer(3, ad));
    SdkRun.idleUntil(() -> events.loaded || events.error != null);
    assertTrue(events.loaded);
    // An accepted HTML creative leaves the banner with a loader.
    assertNotNull(ad.loader);
  }

  @Test
  public void aCachedAdIsServedFromTheCache() throws Exception {
    // Asks the server for two ads per fetch, so one ad is shown and the other stays in the cache.
    SdkConfig.requestAdCount = 2;
    SdkRun.load(server, "cache-feed", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, new SdkRun.Events());
    assertEquals(1, server.received("/api/v1/sdk_fetch").size());

    // The second ad of the reply waits in the cache: the next load reports it at once, before any
    // reply could come, and the cache is refilled in the background.
    SdkRun.Events events = new SdkRun.Events();
    NativeAd second = new NativeAd(SdkRun.app(), "cache-feed");
    second.setListener(events);
    second.loadAd();
    // Checked right after loadAd with no idling, so the load was answered from the cache before
    // any reply could arrive.
    assertTrue(events.loaded);
    // The ad ending in -1 is the second ad of the first reply.
    assertEquals(server.base + "img/1200x628.png?ad=cache-feed-1", second.clickUrl);
  }

  @Test
  public void aSecondLoadAfterAnHtmlAdIsHeardByTheListener() throws Exception {
    SdkRun.Events events = new SdkRun.Events();
    NativeAd ad = SdkRun.load(server, "again-feed", CreativeType.DISPLAY_HTML_300x250, events);
    server.creativeTypes.put("again-feed", CreativeType.NATIVE_NEWSFLOW_1_IMAGE);
    ad.loadAd();
    SdkRun.idleUntil(() -> events.loaded);
    // The HTML page never signals here, so the first load reports nothing. The one loaded event is
    // the second, native load, which must reach the same listener.
    assertEquals("[loaded]", events.events.toString());
  }

  @Test
  public void fetchConfigOfTheReplyChangesTheSettings() throws Exception {
    // reqNum, minAdNumInCache and acceptsClickOnEntireAd map to requestAdCount, minAdsInCache and
    // clickOnEntireAd; the updated server URL is on another domain.
    server.fetchConfig = "{\"reqNum\":3,\"minAdNumInCache\":2,\"acceptsClickOnEntireAd\":true,"
        + "\"updatedAdServerUrl\":\"https://elsewhere.example/\"}";
    SdkRun.load(server, "config-feed", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, new SdkRun.Events());
    assertEquals(3, SdkConfig.requestAdCount);
    assertEquals(2, SdkConfig.minAdsInCache);
    assertTrue(SdkConfig.clickOnEntireAd);
    // Only an address on the ad service's own domain replaces the server URL.
    assertEquals(server.base, SdkConfig.serverUrl);
  }
}
