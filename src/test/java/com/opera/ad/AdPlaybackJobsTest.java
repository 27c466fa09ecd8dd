package com.opera.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iab.omid.library.opera.adsession.AdSession;
import com.opera.ad.entity.VastAd;
import com.opera.ad.feed.FeedAdUiStyle;
import com.opera.ad.feed.smallimage.SmallImageAdView;
import com.opera.ad.feed.smallimage.SmallImageMiniHolder;
import com.opera.ad.feed.smallimage.SmallImageNewsHolder;
import com.opera.ad.feed.threeimage.ThreeImageAdView;
import com.opera.ad.feed.threeimage.ThreeImageNewsHolder;
import com.opera.ad.interstitial.AdActivity;
import com.opera.ad.interstitial.html.HtmlInterstitialAd;
import com.opera.ad.interstitial.html.HtmlPresenter;
import com.opera.ad.interstitial.video.VideoInterstitialAd;
import com.opera.ad.interstitial.video.VideoPresenter;
import com.opera.ad.listener.AdInteractionListener;
import com.opera.ad.listener.AdListener;
import com.opera.ad.listener.AdLoadListener;
import com.opera.ad.omid.OmidScriptCache;
import com.opera.ad.omid.ScriptLoadTask;
import com.opera.ad.player.AdListeners;
import com.opera.ad.player.Player;
import com.opera.ad.player.VastAdCache;
import com.opera.ad.player.VastAdView;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.ImageLoader;
import com.opera.ad.util.Lazy;
import com.opera.ad.util.SdkConfig;
import com.opera.ad.video.ErrorCode;
import com.opera.ad.video.VideoView;
import com.opera.ad.view.AdContainerView;
import com.opera.ad.view.FeedAdView;
import com.opera.ad.view.ImageAdView;
import com.opera.ad.webview.AdPresenter;
import com.opera.ad.view.VideoAdView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AdServer;

/**
 * The SDK's native jobs from the app's calls: NativeAd.loadAd against the stand-in ad server, then
 * NativeAd.attachView into a MediaView on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlaybackJobsTest {
  static final int VIDEO_MS = 20000;

  AdServer server;
  Context app;
  Activity activity;
  final List<NativeAd> shown = new ArrayList<>();

  /** What the ad's listener heard, in order. */
  static final class Heard implements AdListener {
    final List<String> events = new ArrayList<>();

    @Override public void onAdLoaded() { events.add("loaded"); }
    @Override public void onAdFailed(AdError error) { events.add("failed " + error); }
    @Override public void onAdShown() { events.add("shown"); }
    @Override public void onAdClosed() { events.add("closed"); }
  }

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // What the app's ad loader does once per process (NativeInterstitialAdLoader).
    OperaAdSdk.getInstance().context = app;
    // The app's loader narrows the SDK's creative types to its own; these jobs take them all.
    SdkConfig.supportedCreativeTypes.addAll(EnumSet.allOf(CreativeType.class));
    // Robolectric drops what an earlier test left on its main looper; image loads in flight then
    // would hold the SDK's (process-wide) image queue forever.
    ImageLoader.entries.clear();
    ImageLoader.localQueue.clear();
    ImageLoader.queuedKeys.clear();
    ImageLoader.activeCount = 0;
    ImageLoader.drainScheduled = false;
    server = new AdServer();
    server.pointApp();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    network(ConnectivityManager.TYPE_WIFI, 0);
    ShadowMediaPlayer.setMediaInfoProvider(
        source -> new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
  }

  @After
  public void tearDown() {
    // Stops the players and their progress timers.
    for (NativeAd ad : shown) {
      ad.release();
    }
    server.stop();
  }

  static void network(int type, int subtype) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
  }

  /**
   * Runs the main looper until the condition holds, the looper's clock keeping pace with the real
   * time that the SDK's threads take.
   */
  static void until(String what, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 8000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      idleFor(10);
      Thread.sleep(10);
    }
  }

  static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  boolean tracked(String event) {
    return count(event) > 0;
  }

  int count(String event) {
    int n = 0;
    synchronized (server.received) {
      for (Object request : server.received) {
        if (request.toString().contains("/track/" + event + "/")) n++;
      }
    }
    return n;
  }

  NativeAd load(String placement, CreativeType type, Heard heard) throws InterruptedException {
    server.creativeTypes.put(placement, type);
    NativeAd ad = new NativeAd(app, placement);
    ad.setListener(heard);
    ad.loadAd();
    until("the ad of " + placement, () -> !heard.events.isEmpty());
    // A video ad is served once its file is on disk: the first fetch starts the download and
    // reports NO_SUITABLE_AD, a later load takes the downloaded ad from the cache.
    for (int i = 0; i < 40 && type == CreativeType.VIDEO_16x9 && !"loaded".equals(heard.events.get(0)); i++) {
      assertEquals("failed " + AdError.NO_SUITABLE_AD, heard.events.get(0));
      Thread.sleep(100);
      heard.events.clear();
      ad.loadAd();
      until("the ad of " + placement, () -> !heard.events.isEmpty());
    }
    assertEquals("loaded", heard.events.get(0));
    assertEquals(type, ad.getCreativeType());
    return ad;
  }

  MediaView show(NativeAd ad) {
    MediaView mediaView = new MediaView(activity, null);
    activity.setContentView(mediaView);
    ad.adContainer = mediaView;
    ad.attachView(mediaView);
    shown.add(ad);
    shadowOf(Looper.getMainLooper()).idle();
    return mediaView;
  }

  /** The host hands the texture view its surface once it draws (Robolectric does not draw). */
  static void surfaceReady(TextureView view) {
    view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
  }

  /** Plays on (the player's clock) to the given position, then waits for the progress tick. */
  void playTo(VideoView video, int ms, String event) throws InterruptedException {
    idleFor(Math.max(0, ms - video.player.player.getCurrentPosition()));
    until(event, () -> tracked(event));
  }

  @Test
  public void nativeVideoAutoplaysOnWifiTracksQuartilesMutesAndReplays() throws Exception {
    Heard heard = new Heard();
    NativeAd ad = load("video-feed", CreativeType.VIDEO_16x9, heard);
    assertTrue(ad.adEntity.isDownloaded());
    MediaView mediaView = show(ad);
    VideoAdView adView = (VideoAdView) mediaView.getChildAt(0);
    VideoView video = adView.videoView;
    // One second in sight: the impression; then the 30 % check starts the video (AUTO_PLAY_WIFI).
    idleFor(1200);
    assertNotNull("autoplay did not attach the player", video.textureView);
    surfaceReady(video.textureView);
    until("VIDEO_START", () -> tracked("VIDEO_START"));
    assertEquals(3, video.playbackState);
    assertEquals(ad.adEntity.localPath, video.url);

    playTo(video, VIDEO_MS * 30 / 100, "VIDEO_FIRSTQUARTILE");
    assertFalse(tracked("VIDEO_MIDPOINT"));
    playTo(video, VIDEO_MS * 55 / 100, "VIDEO_MIDPOINT");
    assertFalse(tracked("VIDEO_THIRDQUARTILE"));
    playTo(video, VIDEO_MS * 80 / 100, "VIDEO_THIRDQUARTILE");

    // The video starts muted; the mute button turns the sound on, and off again.
    ShadowMediaPlayer player = shadowOf(video.player.player);
    assertEquals(0f, player.getLeftVolume(), 0f);
    video.muteButton.performClick();
    assertEquals(1f, player.getLeftVolume(), 0f);
    until("VIDEO_UNMUTE", () -> tracked("VIDEO_UNMUTE"));
    video.muteButton.performClick();
    assertEquals(0f, player.getLeftVolume(), 0f);
    until("VIDEO_MUTE", () -> tracked("VIDEO_MUTE"));

    idleFor(VIDEO_MS);
    until("VIDEO_COMPLETE", () -> tracked("VIDEO_COMPLETE"));
    assertEquals(7, video.playbackState);
    assertSame(adView, adView.playButton.getParent());

    // Replay: the play button prepares the file again and the video starts over.
    adView.playButton.performClick();
    until("the second VIDEO_START", () -> count("VIDEO_START") == 2);
    assertEquals(3, video.playbackState);
    assertFalse(video.firstQuartileReported);
  }

  @Test
  public void videoAutoplayFollowsTheSettingAndTheNetwork() throws Exception {
    // AUTO_PLAY_WIFI on a cellular network: no autoplay, the play button starts the video.
    network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
    NativeAd ad = load("video-cellular", CreativeType.VIDEO_16x9, new Heard());
    VideoAdView adView = (VideoAdView) show(ad).getChildAt(0);
    idleFor(1500);
    assertNull(adView.videoView.textureView);
    assertSame(adView, adView.playButton.getParent());
    adView.playButton.performClick();
    assertNotNull(adView.videoView.textureView);

    // The same on a network that is neither Wi-Fi nor cellular.
    network(ConnectivityManager.TYPE_ETHERNET, 0);
    VideoAdView wired = (VideoAdView) show(load("video-wired", CreativeType.VIDEO_16x9, new Heard())).getChildAt(0);
    idleFor(1500);
    assertNull(wired.videoView.textureView);
    assertSame(wired, wired.playButton.getParent());

    // AUTO_PLAY_ALWAYS (the reply's fetchConfig) plays on the cellular network too.
    server.fetchConfig = "{\"reqNum\":1,\"videoAutoPlayFlag\":1}";
    NativeAd always = load("video-always", CreativeType.VIDEO_16x9, new Heard());
    VideoAdView alwaysView = (VideoAdView) show(always).getChildAt(0);
    assertNull(alwaysView.playButton);
    idleFor(1500);
    assertNotNull(alwaysView.videoView.textureView);

    // NEVER_AUTO_PLAY does not play on Wi-Fi either.
    network(ConnectivityManager.TYPE_WIFI, 0);
    server.fetchConfig = "{\"reqNum\":1,\"videoAutoPlayFlag\":2}";
    NativeAd never = load("video-never", CreativeType.VIDEO_16x9, new Heard());
    VideoAdView neverView = (VideoAdView) show(never).getChildAt(0);
    idleFor(1500);
    assertNull(neverView.videoView.textureView);
    assertSame(neverView, neverView.playButton.getParent());
  }

  @Test
  public void feedCardsBindTheAd() throws Exception {
    NativeAd one = load("feed-one", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, new Heard());
    FeedAdView feed = (FeedAdView) show(one).getChildAt(0);
    SmallImageAdView small = (SmallImageAdView) feed.feedView.contentLayout;
    SmallImageNewsHolder holder = (SmallImageNewsHolder) small.holder;
    assertEquals("Stand-in ad feed-one-0", holder.titleView.getText().toString());
    assertEquals("127.0.0.1", holder.domainView.getText().toString());
    assertEquals("An ad from the stand-in ad server.", holder.descriptionView.getText().toString());
    assertEquals(View.VISIBLE, holder.ctaButton.getVisibility());
    assertEquals("Open", holder.ctaButton.getText().toString());
    until("the content image", () -> loaded(holder.contentImage));
    until("the icon", () -> loaded(holder.iconImage));

    NativeAd three = load("feed-three", CreativeType.NATIVE_NEWSFLOW_3_IMAGES, new Heard());
    FeedAdView feed3 = (FeedAdView) show(three).getChildAt(0);
    ThreeImageNewsHolder holder3 =
        (ThreeImageNewsHolder) ((ThreeImageAdView) feed3.feedView.contentLayout).holder;
    assertEquals("Stand-in ad feed-three-0", holder3.titleView.getText().toString());
    assertEquals("An ad from the stand-in ad server.", holder3.descriptionView.getText().toString());
    until("the three images", () -> loaded(holder3.firstImage) && loaded(holder3.secondImage)
        && loaded(holder3.thirdImage));
    // The cards load vastUrl, vastMode and sponsor into their first, second and third view.
    assertTrue(three.vastUrl.endsWith("&n=1"));
    assertTrue(three.vastMode.endsWith("&n=2"));
    assertTrue(three.sponsor.endsWith("&n=3"));

    // recycle clears the images of the card.
    holder3.recycle();
    assertNull(((android.graphics.drawable.BitmapDrawable) holder3.firstImage.getDrawable()).getBitmap());
  }

  @Test
  public void vastAdLoadsItsTagPlaysPausesAndEnds() throws Exception {
    Heard heard = new Heard();
    NativeAd ad = load("vast-feed", CreativeType.VAST_3_URL, heard);
    VastAdView vast = ad.vastController;
    assertTrue(vast.isReady());
    assertEquals(1, server.received("/vast/vast-feed-0.xml").size());
    assertEquals(server.base + "video/vast-feed-0.mp4", vast.tagUri.toString());
    assertEquals(640, vast.width);

    AdContainerView container = (AdContainerView) show(ad).getChildAt(0);
    // 30 % in sight: the video is attached with its volume button.
    until("the VAST player", () -> vast.container != null);
    surfaceReady((TextureView) vast.container.getChildAt(0));
    until("playback", () -> vast.player.getState() == Player.PlayerState.PLAYING);

    idleFor(2000);
    container.onWindowFocusChanged(false);
    assertEquals(Player.PlayerState.PAUSED, vast.player.getState());
    assertTrue(vast.savedPosition >= 2000);
    container.onWindowFocusChanged(true);
    assertEquals(Player.PlayerState.PLAYING, vast.player.getState());
    assertEquals(0, vast.savedPosition);

    idleFor(VIDEO_MS);
    until("the end", () -> vast.completed);
    assertEquals(Player.PlayerState.COMPLETED, vast.player.getState());
    assertEquals(View.GONE, vast.container.getVisibility());
    assertEquals(View.GONE, container.getChildAt(container.getChildCount() - 1).getVisibility());
    assertEquals(List.of("loaded"), heard.events);
  }

  @Test
  public void vastTagWithoutMediaReportsNoSuitableAd() throws Exception {
    server.creativeTypes.put("vast-empty", CreativeType.VAST_3_URL);
    server.answers.put("/vast/vast-empty-0.xml", "<VAST version=\"3.0\"></VAST>");
    Heard heard = new Heard();
    NativeAd ad = new NativeAd(app, "vast-empty");
    ad.setListener(heard);
    ad.loadAd();
    until("the failure", () -> !heard.events.isEmpty());
    assertEquals(List.of("failed " + AdError.NO_SUITABLE_AD), heard.events);
    assertFalse(ad.vastController.isReady());
    // Nothing is shown for an ad whose VAST did not load.
    show(ad);
    idleFor(1000);
    assertNull(ad.vastController.container);
  }

  /** InterstitialAd has no loadAd: its fetch is the one its filter and TaskConsumer(3) join. */
  InterstitialAd fetchInterstitial(String placement, CreativeType type) throws Exception {
    server.creativeTypes.put(placement, type);
    InterstitialAd ad = new InterstitialAd(app, placement);
    Heard heard = new Heard();
    ad.listener = heard;
    new AdFetcher(app, new InterstitialFilter()).load(new AdInfo(ad.params), new TaskConsumer(3, ad));
    until("the interstitial", () -> !heard.events.isEmpty());
    assertEquals(List.of("loaded"), heard.events);
    return ad;
  }

  static final class Interactions implements AdInteractionListener {
    final List<String> events = new ArrayList<>();

    @Override public void onError(AdError error) { events.add("error " + error); }
    @Override public void onExpand() { events.add("expand"); }
    @Override public void onCollapse() { events.add("collapse"); }
    @Override public void onClick() { events.add("click"); }
  }

  AdActivity startedAdActivity(InterstitialAd ad) {
    assertTrue(ad.show());
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
  }

  @Test
  public void interstitialShowsHtmlAndVastInAdActivityAndReportsTheClose() throws Exception {
    InterstitialAd html = fetchInterstitial("interstitial-html", CreativeType.DISPLAY_HTML_320x480);
    AdPresenter presenter = ((HtmlInterstitialAd) html.delegate).presenter;
    Interactions heard = new Interactions();
    presenter.interactionListener = heard;
    AdActivity page = startedAdActivity(html);
    HtmlPresenter htmlPresenter = (HtmlPresenter) page.presenter;
    assertSame(presenter, htmlPresenter.adPresenter);
    assertTrue(htmlPresenter.closeable);
    ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    assertSame(presenter.adView, root.getChildAt(0));
    assertEquals(List.of("expand"), heard.events);
    root.getChildAt(1).performClick();
    assertTrue(page.isFinishing());
    shadowOf(Looper.getMainLooper()).idle();
    page.onDestroy();
    assertEquals(List.of("expand", "collapse"), heard.events);
    assertNull(presenter.adView);

    InterstitialAd video = fetchInterstitial("interstitial-vast", CreativeType.VAST_3_URL);
    VastAdView vast = ((VideoInterstitialAd) video.delegate).controller;
    until("the VAST tag", vast::isReady);
    Interactions vastHeard = new Interactions();
    vast.listeners.interactionListener = vastHeard;
    AdActivity videoPage = startedAdActivity(video);
    VideoPresenter videoPresenter = (VideoPresenter) videoPage.presenter;
    assertFalse(videoPresenter.closeable);
    videoPage.onBackPressed();
    assertFalse(videoPage.isFinishing());
    until("the VAST player", () -> vast.container != null);
    surfaceReady((TextureView) vast.container.getChildAt(0));
    until("playback", () -> vast.player.getState() == Player.PlayerState.PLAYING);
    // The close button shows after the skip delay; closing releases the VAST view.
    idleFor(VideoPresenter.SKIP_DELAY_MS);
    assertTrue(videoPresenter.closeable);
    assertEquals(View.VISIBLE, videoPresenter.closeButton.getVisibility());
    videoPresenter.closeButton.performClick();
    assertTrue(videoPage.isFinishing());
    videoPage.onDestroy();
    assertEquals(List.of("collapse"), vastHeard.events);
    assertNull(vast.container);
  }

  @Test
  public void omidSessionsRunAroundShownAdsAndTheScriptIsFetchedOnce() throws Exception {
    File script = AdUtils.getCacheFile("omsdk_v1.js", AdUtils.CacheType.OMID_JS);
    script.delete();
    OmidScriptCache.cache.value = Lazy.UNINITIALIZED;

    // The first ad finds no OM JS cached: it is shown without a session and the script is fetched.
    NativeAd first = load("omid-first", CreativeType.NATIVE_INTERSTITIAL, new Heard());
    ImageAdView firstView = (ImageAdView) show(first).getChildAt(0);
    until("the OM JS", () -> AdServer.OMID_JS.equals(OmidScriptCache.getScript()));
    assertNull(firstView.viewTracker == null ? null : firstView.viewTracker.session);
    assertEquals(AdServer.OMID_JS, new String(java.nio.file.Files.readAllBytes(script.toPath()), "UTF-8"));

    // The next ad runs a session from its image's load until it is released.
    NativeAd second = load("omid-second", CreativeType.NATIVE_INTERSTITIAL, new Heard());
    ImageAdView view = (ImageAdView) show(second).getChildAt(0);
    until("the session", () -> view.viewTracker != null && view.viewTracker.session != null);
    AdSession session = view.viewTracker.session;
    assertTrue(session.started);
    assertSame(view.imageView, session.adView);
    assertTrue(view.viewTracker.adEvents.loaded);
    idleFor(2500);
    assertTrue("impression", view.viewTracker.adEvents.impressionOccurred);
    second.release();
    assertTrue(session.finished);
    assertNull(view.viewTracker.session);

    // Read again from its cache file, not fetched again.
    OmidScriptCache.cache.value = Lazy.UNINITIALIZED;
    assertEquals(AdServer.OMID_JS, OmidScriptCache.getScript());
    Thread.sleep(200);
    assertEquals(1, server.received("omsdk-v1.js").size());
  }

  @Test
  public void videoPausesWhenHiddenOrScreenOffAndReportsAnErrorOnce() throws Exception {
    MediaView mediaView = show(load("video-rules", CreativeType.VIDEO_16x9, new Heard()));
    VideoAdView adView = (VideoAdView) mediaView.getChildAt(0);
    VideoView video = adView.videoView;
    idleFor(1200);
    surfaceReady(video.textureView);
    until("playback", () -> video.playbackState == 3);

    // Out of sight it pauses; back in sight it resumes.
    mediaView.setVisibility(View.GONE);
    assertEquals(4, video.playbackState);
    until("VIDEO_PAUSE", () -> tracked("VIDEO_PAUSE"));
    mediaView.setVisibility(View.VISIBLE);
    until("the resume", () -> video.playbackState == 3 && tracked("VIDEO_RESUME"));

    // A video the user paused stays paused when it comes back in sight.
    video.pauseButton.performClick();
    assertTrue(video.manuallyPaused);
    mediaView.setVisibility(View.GONE);
    mediaView.setVisibility(View.VISIBLE);
    idleFor(500);
    assertEquals(4, video.playbackState);
    video.pauseButton.performClick();
    assertEquals(3, video.playbackState);

    // Screen off pauses it; unlocking resumes what the screen-off paused.
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    idleFor(10);
    assertEquals(4, video.playbackState);
    app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
    idleFor(10);
    assertEquals(3, video.playbackState);

    // The player's own codes are ignored; a playback error shows the cover and is reported once.
    ShadowMediaPlayer player = shadowOf(video.player.player);
    player.invokeErrorListener(-38, 0);
    assertEquals(3, video.playbackState);
    player.invokeErrorListener(1, 0);
    assertEquals(-1, video.playbackState);
    assertEquals(ErrorCode.GeneralError, video.errorCode);
    assertSame(adView, adView.coverImage.getParent());
    player.invokeErrorListener(1, 0);
    until("VIDEO_ERROR", () -> tracked("VIDEO_ERROR"));
    Thread.sleep(200);
    assertEquals(1, count("VIDEO_ERROR"));
  }

  @Test
  public void videoFullScreenDefersTheReleaseUntilItIsLeft() throws Exception {
    NativeAd ad = load("video-full", CreativeType.VIDEO_16x9, new Heard());
    VideoAdView adView = (VideoAdView) show(ad).getChildAt(0);
    VideoView video = adView.videoView;
    idleFor(1200);
    surfaceReady(video.textureView);
    until("playback", () -> video.playbackState == 3);

    // The player moves onto the activity's root view, over the whole window.
    video.fullScreenButton.performClick();
    assertTrue(video.isFullScreen());
    assertSame(activity.getWindow().getDecorView().findViewById(android.R.id.content),
        video.contentLayout.getParent());
    assertTrue((activity.getWindow().getAttributes().flags & 1024) != 0);

    // Released in full screen: the player keeps playing until full screen is left.
    ad.release();
    assertNotNull(video.player);
    video.exitButton.performClick();
    assertFalse(video.isFullScreen());
    assertSame(video, video.contentLayout.getParent());
    until("VIDEO_EXIT_FULLSCREEN", () -> tracked("VIDEO_EXIT_FULLSCREEN"));
    assertNull(video.player);
    assertEquals(0, video.playbackState);
  }

  @Test
  public void vastCacheHandsAViewOutOnceAndReplaysItsOutcome() throws Exception {
    VastAd vastAd = new VastAd(true, server.base + "vast/cached-0.xml");
    VastAdCache.INSTANCE.load(app, vastAd, true);
    VastAdView view = (VastAdView) VastAdCache.INSTANCE.cache.get(vastAd);
    until("the VAST tag", view::isReady);
    List<String> heard = new ArrayList<>();
    AdListeners listeners = new AdListeners(new AdLoadListener() {
      @Override public void onLoaded() { heard.add("loaded"); }
      @Override public void onFailed(AdError error) { heard.add("failed " + error); }
    });
    assertSame(view, VastAdCache.INSTANCE.take(vastAd, listeners));
    assertEquals(List.of("loaded"), heard);
    assertNull(VastAdCache.INSTANCE.take(vastAd, listeners));
    // A tag that gives no answer within the load timeout: the load fails, and take replays it.
    try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      VastAd slow = new VastAd(true, "http://127.0.0.1:" + silent.getLocalPort() + "/tag.xml");
      VastAdCache.INSTANCE.load(app, slow, true);
      idleFor(8000);
      heard.clear();
      VastAdCache.INSTANCE.take(slow, new AdListeners(listeners.loadListener));
      assertEquals(List.of("failed " + AdError.VAST_FAILED_TO_DOWNLOAD_VIDEO), heard);
    }
    assertArrayEquals(new int[] {1280, 720}, view.computeSize(1280));
    assertArrayEquals(new int[] {640, 360}, view.computeSize(0));

    // Released: the listeners hear the collapse, and the view is no longer ready to play.
    Interactions interactions = new Interactions();
    listeners.interactionListener = interactions;
    view.release();
    assertEquals(List.of("collapse"), interactions.events);
    assertFalse(view.isReady());
    assertNull(view.adLoader);
  }

  @Test
  public void omidUpdateCheckDownloadsOnlyANewerScript() throws Exception {
    // The script as an earlier download left it: its file and its Last-Modified time.
    File script = AdUtils.getCacheFile("omsdk_v1.js", AdUtils.CacheType.OMID_JS);
    java.nio.file.Files.write(script.toPath(), "old script".getBytes("UTF-8"));
    SharedPreferences prefs = app.getSharedPreferences("ad_config", 0);
    prefs.edit().putLong("OmIdJsLibLastModified", AdServer.OMID_JS_MODIFIED).commit();
    OmidScriptCache.cache.value = Lazy.UNINITIALIZED;

    // The app's ad loader runs the check once the cache is read; the same time fetches nothing.
    Lazy.runWhenReady(OmidScriptCache.cache, new ScriptLoadTask(1));
    until("the check", () -> !server.received("omsdk-v1.js").isEmpty());
    Thread.sleep(300);
    idleFor(10);
    assertEquals(1, server.received("omsdk-v1.js").size());
    assertEquals("old script", OmidScriptCache.getScript());

    // A newer script on the server is downloaded and replaces the cached one.
    prefs.edit().putLong("OmIdJsLibLastModified", AdServer.OMID_JS_MODIFIED - 60000).commit();
    Lazy.runWhenReady(OmidScriptCache.cache, new ScriptLoadTask(1));
    until("the new script", () -> AdServer.OMID_JS.equals(OmidScriptCache.getScript()));
    assertEquals(AdServer.OMID_JS_MODIFIED, prefs.getLong("OmIdJsLibLastModified", 0));
  }

  @Test
  public void feedCardsFollowTheThemeAndTheLogoFlag() throws Exception {
    // The news style with the logo flag: the header is hidden, the image on the left.
    NativeAd logo = load("feed-logo", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, new Heard());
    logo.showLogo = true;
    SmallImageAdView logoCard =
        (SmallImageAdView) ((FeedAdView) show(logo).getChildAt(0)).feedView.contentLayout;
    SmallImageNewsHolder logoHolder = (SmallImageNewsHolder) logoCard.holder;
    assertTrue(logoCard.leftImage);
    assertEquals(View.GONE, logoHolder.headerContainer.getVisibility());

    // The mini style binds the mini layout.
    SdkConfig.feedTheme = FeedAdUiStyle.OPERA_MINI_STYLE;
    try {
      NativeAd mini = load("feed-mini", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, new Heard());
      SmallImageAdView card =
          (SmallImageAdView) ((FeedAdView) show(mini).getChildAt(0)).feedView.contentLayout;
      SmallImageMiniHolder holder = (SmallImageMiniHolder) card.holder;
      assertEquals("An ad from the stand-in ad server.", holder.descriptionView.getText().toString());
      assertEquals("127.0.0.1", holder.domainView.getText().toString());
      assertEquals("Open", holder.ctaButton.getText().toString());
      until("the image", () -> loaded(holder.contentImage));
    } finally {
      SdkConfig.feedTheme = FeedAdUiStyle.OPERA_NEWS_STYLE;
    }
  }

  @Test
  public void interstitialWithoutAnAcceptedCreativeShowsNothing() throws Exception {
    InterstitialAd ad = new InterstitialAd(app, "interstitial-none");
    assertFalse(ad.show());
    // An AdActivity started with no ad pending closes at once.
    Intent intent = new Intent(app, AdActivity.class)
        .putExtra(AdActivity.TYPE_EXTRA, AdActivity.AdType.DISPLAY_HTML.name());
    AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    assertTrue(page.presenter.closeable);
    assertTrue(page.isFinishing());
  }

  /** A bitmap from the server is shown cropped; the placeholder of a failure is centred inside. */
  static boolean loaded(ImageView view) {
    return view.getDrawable() != null && view.getScaleType() == ImageView.ScaleType.CENTER_CROP;
  }
}
