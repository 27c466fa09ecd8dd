package com.opera.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.opera.ad.listener.AdListener;
import com.opera.ad.util.ImageLoader;
import com.opera.ad.util.SdkConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdServer;

/** Shared steps of the SDK job tests: the SDK set up as the app sets it, pointed at the stand-in. */
final class SdkRun {
  private SdkRun() {
  }

  /** Starts the stand-in ad server and gives the SDK the settings the app gives it at its start. */
  static AdServer start() throws Exception {
    AdServer server = new AdServer();
    server.pointApp();
    OperaAdSdk.getInstance().context = RuntimeEnvironment.getApplication();
    SdkConfig.requestAdCount = 1;
    SdkConfig.minAdsInCache = 1;
    SdkConfig.clickOnEntireAd = false;
    SdkConfig.supportedCreativeTypes.addAll(EnumSet.allOf(CreativeType.class));
    // Statics outlive a test, but the main looper's messages do not: image downloads a test left
    // unfinished would keep their slots, as in no real process.
    ImageLoader.activeCount = 0;
    ImageLoader.drainScheduled = false;
    return server;
  }

  /** Runs the main looper and lets background threads work until the condition holds (10 s at most). */
  static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /** Like idleUntil, with the clock running on, so that posted checks run too (20 s at most). */
  static void passUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
  }

  /** Lets the clock run on by ms, in steps, so posted checks and background replies both run. */
  static void pass(long ms) throws InterruptedException {
    for (long t = 0; t < ms; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  /** Loads a native ad of the placement as the app does (new NativeAd, setListener, loadAd). */
  static NativeAd load(AdServer server, String placement, CreativeType type, Events events)
      throws InterruptedException {
    if (type != null) {
      server.creativeTypes.put(placement, type);
    }
    NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), placement);
    ad.setListener(events);
    ad.loadAd();
    idleUntil(() -> events.loaded || events.error != null || ad.htmlCreative != null);
    // An HTML ad reports its load when its page says so (a test does the page's part), an MRAID
    // one at once.
    for (int i = 0; i < 25 && ad.htmlCreative != null && !events.loaded; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return ad;
  }

  /** Attaches the ad to a MediaView shown in an activity window, as the page shows it. */
  static MediaView show(NativeAd ad) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    MediaView view = new MediaView(activity, null);
    activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
    ad.adContainer = view;
    ad.attachView(view);
    view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 400, 400);
    return view;
  }

  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The listener the app sets on a NativeAd, recording what reaches it. */
  static final class Events implements AdListener {
    boolean loaded;
    AdError error;
    final List<String> events = new ArrayList<>();

    @Override
    public void onAdLoaded() {
      loaded = true;
      events.add("loaded");
    }

    @Override
    public void onAdFailed(AdError error) {
      this.error = error;
      events.add("failed");
    }

    @Override
    public void onAdShown() {
      events.add("shown");
    }

    @Override
    public void onAdClosed() {
      events.add("closed");
    }
  }
}
