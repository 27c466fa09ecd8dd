/*
 * Hosts the rendered creative of a NativeAd: renderAd clears the layout and picks one Renderer by
 * creative type. The renderer creates or reuses a child view and keeps it in adViews under the ad,
 * and most renderers then wire the view to the ad through bindAd. The MRAID and VAST renderers
 * reuse the view already stored for the same ad, and releaseAd and NativeAd.destroy find views
 * through the same map.
 */
package com.opera.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.opera.ad.feed.AdContainer;
import com.opera.ad.feed.threeimage.ThreeImageAdView;
import com.opera.ad.feed.smallimage.SmallImageAdView;
import com.opera.ad.listener.AdLifecycle;
import com.opera.ad.mraid.MRAIDView;
import com.opera.ad.mraid.MraidUtils;
import com.opera.ad.omid.AdTracker;
import com.opera.ad.player.VastAdView;
import com.opera.ad.tracking.FirstEventTracker;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.SdkConfig;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.view.AbstractAdView;
import com.opera.ad.view.AdContainerView;
import com.opera.ad.view.AdLayout;
import com.opera.ad.view.ContainerAdView;
import com.opera.ad.view.CtaContext;
import com.opera.ad.view.FeedAdView;
import com.opera.ad.view.ImageAdView;
import com.opera.ad.view.PlainAdView;
import com.opera.ad.view.RecyclerAdView;
import com.opera.ad.view.VideoAdView;
import com.opera.ad.webview.AdPresenter;
import com.opera.ad.webview.WebViewController;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View that renders the creative of a {@link NativeAd}.
 */
public class MediaView extends RelativeLayout {

  /**
   * Maps each NativeAd to the view rendered for it; the MRAID and VAST renderers reuse an entry
   * for the same ad, and releaseAd and NativeAd.destroy look the view up here.
   */
  public final HashMap adViews = new HashMap<>();

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  /**
   * Old children are removed first, then a renderer is chosen by creative type. Types with no case
   * here, such as AD_UNIT, GAM or ILLEGAL, leave the view empty.
   */
  public void renderAd(NativeAd ad, CreativeType type) {
    // Clearing first means a render leaves at most the one child its renderer adds; a stored MRAID
    // or VAST view removed here is attached again by its renderer.
    if (getChildCount() > 0) {
      removeAllViews();
    }
    Renderer renderer = null;
    switch (type) {
      case NATIVE_INTERSTITIAL:
      case FB_APP_INSTALLS:
      case HG_APP_INSTALLS:
        renderer = new HtmlRenderer();
        break;
      case DISPLAY_HTML_300x250:
      case DISPLAY_HTML_320x480:
      case HG_HTML_INTERSTITIAL:
      case HG_HTML_VIDEO_INTERSTITIAL:
        renderer = new MraidRenderer();
        break;
      case POLL:
      case BIG_CARD:
      case BIG_CARD_800x700:
      case PREBID_NATIVE:
      case LEADS:
      case SURVEY_FEW_QUESTIONS:
      case SURVEY_SINGLE_CHOICE:
      case SURVEY_MULTIPLE_CHOICE:
      case CHOICE_SURVEY_JAVASCRIPT:
      case CHOICE_SURVEY_IMAGE_PIXEL:
        renderer = new StaticRenderer();
        break;
      case VAST_3_URL:
      case VAST_3_XML:
        renderer = new VastRenderer();
        break;
      case VIDEO_16x9:
        renderer = new OmidRenderer();
        break;
      case NATIVE_NEWSFLOW_1_IMAGE:
      case NATIVE_NEWSFLOW_3_IMAGES:
        renderer = new NewsflowRenderer();
        break;
      default:
        break;
    }
    if (renderer != null) {
      renderer.render(ad);
    }
    type.toString();
  }

  public void releaseAd(NativeAd ad) {
    AdLifecycle adView = (AdLayout) adViews.get(ad);
    if (adView != null) {
      adView.release();
    }
  }

  /**
   * Copies the ad's delegates, views, trackers and OM parameters onto the view and binds the
   * creative type last. The first-event tracker is created once on the SDK singleton and shared by
   * every view bound afterwards.
   */
  public static void bindAd(AbstractAdView view, NativeAd ad) {
    view.setAd(ad);
    OperaAdSdk sdk = OperaAdSdk.InstanceHolder.INSTANCE;
    AppExecutors executors = AppExecutors.INSTANCE;
    if (sdk.sessionTracker == null) {
      sdk.sessionTracker = new FirstEventTracker();
    }
    view.setAdFirstEventTracker(sdk.sessionTracker);
    view.setAdContainer(ad.adContainer);
    view.setCtaButton(ad.ctaButton);
    view.setClickableViews(ad.clickableViews);
    view.setAdEventListener(new AdEventForwarder(ad));
    view.setAdClickDelegate(ad.clickDelegate);
    view.setUserAgentDelegate(ad.userAgent);
    view.setAdTrackersList(ad.trackers);
    view.setOmIdParams(ad.omIdParams);
    // Only a DOWNLOAD target carries placementId, which NativeAd.accepts fills from the creative's
    // imageUrl; every other target gets null there.
    view.setAdCTAContext((ad.ctaType == ClickTarget.DOWNLOAD) ?
        new CtaContext(ClickTarget.DOWNLOAD, ad.adMarkup, ad.placementId) :
        new CtaContext(ad.ctaType, ad.adMarkup, null));
    view.bindCreative(ad.creativeType);
  }

  public static void attachChild(MediaView Parent, AbstractAdView adView) {
    Parent.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * One rendering strategy per creative family; renderAd creates a new instance per call, and the
   * inner renderer classes use the enclosing MediaView for its context and adViews.
   */
  public interface Renderer {

    void render(NativeAd ad);
  }

  public class StaticRenderer implements Renderer {

    @Override
    public final void render(NativeAd ad) {
      PlainAdView adView = new PlainAdView(getContext());
      attachChild(MediaView.this, adView);
      adViews.put(ad, adView);
      bindAd(adView, ad);
    }
  }

  public class VideoRenderer implements Renderer {

    @Override
    public final void render(NativeAd ad) {
      RecyclerAdView adView = new RecyclerAdView(getContext());
      attachChild(MediaView.this, adView);
      adViews.put(ad, adView);
      bindAd(adView, ad);
    }
  }

  /**
   * For the interstitial and app-install types, NativeAd.accepts put the creative's videoUrl into
   * clickUrl, and the image view loads that URL after binding.
   */
  public class HtmlRenderer implements Renderer {

    @Override
    public final void render(NativeAd ad) {
      ImageAdView imageAdView = new ImageAdView(getContext());
      attachChild(MediaView.this, imageAdView);
      adViews.put(ad, imageAdView);
      bindAd(imageAdView, ad);
      imageAdView.loadImage(ad.clickUrl);
    }
  }

  /**
   * Reuses a stored AbstractAdView; otherwise picks an MRAIDView when the HTML matches
   * MraidUtils.MRAID_PATTERN and the presenter's own view when it does not. Only a first render
   * stores the view, and only an MRAIDView is bound and loaded here.
   */
  public class MraidRenderer implements Renderer {

    @Override
    public final void render(NativeAd ad) {
      AdPresenter model = ad.htmlCreative;
      AdLayout layout = (AdLayout) adViews.get(ad);
      AbstractAdView adView;
      if (layout instanceof AbstractAdView) {
        adView = (AbstractAdView) layout;
      } else {
        String content = model.contentLoader.get();
        adView = MraidUtils.MRAID_PATTERN.matcher(content).find()
            ? new MRAIDView(getContext())
            : model.getOrCreateView(getContext());
      }
      // The view may still sit in a parent from an earlier render, and Android's addView throws on
      // a child that already has a parent.
      ViewUtils.removeFromParent(adView);
      attachChild(MediaView.this, adView);

      if (!adViews.containsKey(ad)) {
        adViews.put(ad, adView);
        if (adView instanceof MRAIDView) {
          bindAd(adView, ad);
          MRAIDView mraidView = (MRAIDView) adView;
          mraidView.listener = model;
          String html = model.contentLoader.get();
          Pattern pattern = MraidUtils.MRAID_PATTERN;
          StringBuffer buffer = new StringBuffer(html);
          Matcher matcher = pattern.matcher(buffer);
          // Replace the first match with the MRAID script tag
          if (matcher.find()) {
            buffer.replace(matcher.start(), matcher.end(),
                "<script src=\"" + SdkConfig.mraidScriptUrl + "\"></script>");
          }
          // Passing Base64 of the UTF-8 bytes with the "base64" encoding lets loadData take the
          // page without percent-escaping characters such as # or %.
          mraidView.webView.loadData(
              Base64.encodeToString(buffer.toString().getBytes(StandardCharsets.UTF_8),
                  Base64.NO_PADDING),
              "text/html; charset=utf-8", "base64");
        }
      } else if (adView instanceof ContainerAdView) {
        // On a later render of a stored view, a container view resumes its WebViewController when
        // it has one, and any other view is cast to MRAIDView and its web view resumed.
        WebViewController container = ((ContainerAdView) adView).container;
        if (container != null) {
          container.resume();
        }
      } else {
        MRAIDView.MraidWebView webView = ((MRAIDView) adView).webView;
        if (webView != null) {
          MRAIDView.resumeWebView(webView);
        }
      }
    }
  }

  /**
   * For VIDEO_16x9 the video view gets the creative and OM setup, and its event tracker reports to
   * its view tracker. The cover image shows clickUrl, which NativeAd.accepts filled from the
   * creative's videoUrl, and showPlayButton is called with false.
   */
  public class OmidRenderer implements Renderer {

    @Override
    public final void render(NativeAd ad) {
      VideoAdView videoView = new VideoAdView(getContext());
      attachChild(MediaView.this, videoView);
      adViews.put(ad, videoView);
      bindAd(videoView, ad);
      videoView.adEntity = ad.adEntity;
      videoView.setUpOmIdHelper(videoView.videoView);
      AdTracker tracker = videoView.viewTracker;
      videoView.eventTracker.listener = tracker;
      videoView.autoPlayMode = ad.autoPlayPolicy;
      videoView.coverUrl = ad.clickUrl;
      videoView.showCoverImage();
      videoView.showPlayButton(false);
    }
  }

  public class VastRenderer implements Renderer {

    @Override
    public final void render(NativeAd ad) {
      VastAdView vastController = ad.vastController;
      // Without a VAST controller from NativeAd.accepts, nothing is drawn and nothing is stored in
      // adViews.
      if (vastController == null) {
        return;
      }
      MediaView parent = MediaView.this;
      // A stored container is reused, so a second render of the same ad attaches the same view
      // again and calls loadAd on it again.
      boolean cached = adViews.containsKey(ad);
      AdContainerView adView = cached
          ? (AdContainerView) adViews.get(ad)
          : new AdContainerView(parent.getContext(), vastController);
      if (!cached) {
        adViews.put(ad, adView);
      }
      // computeSize gets the width inside the padding: a 1080 px wide view with 24 px start and
      // end padding passes 1032, and the two-element result becomes the child's width and height.
      int contentWidth = parent.getWidth() - parent.getPaddingStart() - parent.getPaddingEnd();
      int[] size = vastController.computeSize(contentWidth);
      parent.addView(adView, new LayoutParams(size[0], size[1]));
      adView.loadAd();
    }
  }

  /**
   * The feed view keeps the ad, drops any earlier card, and builds a single-image or three-image
   * card for the type; a single-image card takes showLogo as its leftImage.
   */
  public class NewsflowRenderer implements Renderer {

    @Override
    public final void render(NativeAd ad) {
      FeedAdView feedAdView = new FeedAdView(getContext());
      attachChild(MediaView.this, feedAdView);
      adViews.put(ad, feedAdView);
      bindAd(feedAdView, ad);
      AdContainer feedView = feedAdView.feedView;
      feedView.nativeAd = ad;
      if (feedView.getChildCount() > 0) {
        feedView.removeAllViews();
      }
      CreativeType type = feedView.nativeAd.creativeType;
      com.opera.ad.feed.base.FeedAdView contentView = null;
      RelativeLayout layout = null;
      if (CreativeType.NATIVE_NEWSFLOW_1_IMAGE == type) {
        SmallImageAdView smallImageAdView = new SmallImageAdView(feedView.getContext());
        contentView = smallImageAdView;
        smallImageAdView.leftImage = feedView.nativeAd.showLogo;
        layout = smallImageAdView;
      } else if (CreativeType.NATIVE_NEWSFLOW_3_IMAGES == type) {
        ThreeImageAdView threeImageAdView = new ThreeImageAdView(feedView.getContext());
        contentView = threeImageAdView;
        layout = threeImageAdView;
      }
      // layout and contentView are set together, so a non-null layout means a card exists; the
      // card's view is added at full width with wrapped height and then bound to the ad.
      feedView.contentLayout = layout;
      if (layout != null) {
        feedView.addView(contentView.createView(feedView.getContext(), SdkConfig.feedTheme),
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((com.opera.ad.feed.base.FeedAdView) feedView.contentLayout).bind(feedView.nativeAd);
      }
    }
  }
}
