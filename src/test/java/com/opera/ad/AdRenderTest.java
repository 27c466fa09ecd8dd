/*
 * Checks that each creative type is drawn into a MediaView by the view class built for it. Each
 * case goes through render, which uses SdkRun to load an ad of the type from the test server. It
 * attaches the ad to a 400x400 MediaView in an activity and lets the clock run. The helpers all,
 * drawn and texts then walk the resulting view tree. A new server is started before each test and
 * stopped after it, so placements and recorded requests do not carry over between tests.
 */
package com.opera.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.ad.feed.smallimage.SmallImageAdView;
import com.opera.ad.feed.threeimage.ThreeImageAdView;
import com.opera.ad.view.AdContainerView;
import com.opera.ad.view.ContainerAdView;
import com.opera.ad.view.FeedAdView;
import com.opera.ad.view.ImageAdView;
import com.opera.ad.view.VideoAdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRenderTest {
  /**
   * Set in setUp and stopped in tearDown; render and the HTML check read its base URL and the
   * requests it has received.
   */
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
  public void attachViewRendersEachCreativeTypeWithItsRenderer() throws Exception {
    MediaView view = render(CreativeType.NATIVE_INTERSTITIAL, null);
    assertTrue(view.getChildAt(0) instanceof ImageAdView);
    // drawn waits only until at least the expected number of images show a bitmap, then counts
    // again, so equality also proves no extra image is drawn.
    assertEquals(1, drawn(view, 1));

    view = render(CreativeType.NATIVE_NEWSFLOW_1_IMAGE, null);
    assertTrue(view.getChildAt(0) instanceof FeedAdView);
    // all searches the whole tree, so a count of one also rules out a second small-image view
    // nested deeper.
    assertEquals(1, all(view, SmallImageAdView.class).size());
    // The text holds the placement name plus "-0", the suffix the first ad of a reply carries, so
    // it came from this load's reply.
    assertTrue(texts(view).contains("Stand-in ad render-NATIVE_NEWSFLOW_1_IMAGE-0"));
    assertEquals(2, drawn(view, 2));

    view = render(CreativeType.NATIVE_NEWSFLOW_3_IMAGES, null);
    assertEquals(1, all(view, ThreeImageAdView.class).size());
    // Waits for four drawn image views and checks that no fifth one shows a bitmap.
    assertEquals(4, drawn(view, 4));

    view = render(CreativeType.VIDEO_16x9, null);
    // render has already loaded the video twice, once to download its file and once to be served
    // from the cache.
    assertTrue(view.getChildAt(0) instanceof VideoAdView);
    assertEquals(2, drawn(view, 2));

    // Both VAST types must end in an AdContainerView holding exactly one TextureView.
    for (CreativeType vast : new CreativeType[] {CreativeType.VAST_3_XML, CreativeType.VAST_3_URL}) {
      view = render(vast, null);
      assertTrue(view.getChildAt(0) instanceof AdContainerView);
      assertEquals(1, all(view, TextureView.class).size());
    }

    // An HTML creative loads into the SDK's web view; the page's script reports its load.
    SdkRun.Events events = new SdkRun.Events();
    // Events are passed in so that render does not require a load report; an HTML ad reports only
    // once its page signals.
    view = render(CreativeType.DISPLAY_HTML_300x250, events);
    assertTrue(view.getChildAt(0) instanceof ContainerAdView);
    WebView web = all(view, WebView.class).get(0);
    // The page was handed to the web view Base64-encoded, so it is decoded as UTF-8 before it is
    // searched.
    String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
    // The ad's link points at the server's click path for this placement and ad 0.
    assertTrue(html.contains("<a href=\"" + server.base + "click/render-DISPLAY_HTML_300x250-0\">"));
    assertTrue(html.contains("adxsignal://FINISHED"));
    // Nothing is reported until the page navigates to the signal URL; calling the client with it
    // plays the page script's part.
    assertTrue(events.events.isEmpty());
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "adxsignal://FINISHED");
    assertEquals("[loaded]", events.events.toString());
  }

  @Test
  public void attachViewWithoutAViewRendersIntoAMediaViewOfItsOwn() throws Exception {
    // A null view makes the ad show itself in its own mediaView, where a 1-image feed ad becomes
    // an ImageAdView rather than the FeedAdView seen above.
    NativeAd ad = SdkRun.load(server, "own-view", CreativeType.NATIVE_NEWSFLOW_1_IMAGE, new SdkRun.Events());
    ad.attachView(null);
    assertEquals(1, ad.mediaView.getChildCount());
    assertTrue(ad.mediaView.getChildAt(0) instanceof ImageAdView);
  }

  /** Loads an ad of the type (a video twice: its file is downloaded before the cache serves it) and shows it. */
  private MediaView render(CreativeType type, SdkRun.Events events) throws Exception {
    // Naming the placement after the type keeps each type's server replies and click URLs apart.
    String placement = "render-" + type;
    SdkRun.Events loading = events != null ? events : new SdkRun.Events();
    NativeAd ad = SdkRun.load(server, placement, type, loading);
    // The first video load fails with NO_SUITABLE_AD while the file is not cached. The test waits
    // for the .mp4 request, gives the download a second, then loads again with fresh events.
    if (type == CreativeType.VIDEO_16x9) {
      assertEquals(AdError.NO_SUITABLE_AD, loading.error);
      SdkRun.idleUntil(() -> server.received(".mp4").size() > 0);
      SdkRun.pass(1000);
      loading = new SdkRun.Events();
      ad = SdkRun.load(server, placement, type, loading);
    }
    assertEquals(type, ad.getCreativeType());
    // Without caller events the load must have reported loaded; with them, the caller does its own
    // checks.
    assertTrue(events != null || loading.loaded);
    MediaView view = SdkRun.show(ad);
    // A second of clock after showing lets posted layout work and image loads finish.
    SdkRun.pass(1000);
    return view;
  }

  /**
   * Depth-first with the root before its children; for a FrameLayout holding one ImageView,
   * all(root, View.class) gives [frame, image].
   */
  static <T extends View> List<T> all(View root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        found.addAll(all(((ViewGroup) root).getChildAt(i), type));
      }
    }
    return found;
  }

  /** The number of image views showing a bitmap, once at least expected show one (or 10 s passed). */
  static int drawn(View root, int expected) throws InterruptedException {
    // idleUntil gives up after 500 rounds of 20 ms; the count is read again afterwards, so on
    // timeout the lower number reaches the assertion.
    SdkRun.idleUntil(() -> drawn(root) >= expected);
    return drawn(root);
  }

  /**
   * Only visible image views with a drawable count; an invisible or gone one with a bitmap does
   * not.
   */
  static int drawn(View root) {
    int count = 0;
    for (ImageView image : all(root, ImageView.class)) {
      if (image.getDrawable() != null && image.getVisibility() == View.VISIBLE) {
        count++;
      }
    }
    return count;
  }

  static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    for (TextView text : all(root, TextView.class)) {
      // String.valueOf turns a null text into "null" rather than failing.
      texts.add(String.valueOf(text.getText()));
    }
    return texts;
  }
}
