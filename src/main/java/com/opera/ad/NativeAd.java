/*
 * Native ad model: accepts takes a fetched campaign, records its creative type and copies creative
 * fields into this ad by type, and attachView renders them into a MediaView. Web and VAST
 * creatives swap the ad's listener for the no-op listener and give the caller's listener to
 * forwarders, keeping it in callerListener so loadAd can restore it. release marks the ad
 * destroyed and releases its view; destroy also destroys that view and detaches the MediaView.
 */
package com.opera.ad;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.entity.VastAd;
import com.opera.ad.listener.AdClickDelegate;
import com.opera.ad.listener.AdLifecycle;
import com.opera.ad.listener.AdListener;
import com.opera.ad.listener.NoOpAdListener;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.omid.AdTrackerListener;
import com.opera.ad.omid.OmidParams;
import com.opera.ad.player.AdListeners;
import com.opera.ad.player.VastAdCache;
import com.opera.ad.player.VastAdView;
import com.opera.ad.trie.AdTextProcessor;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.SdkConfig;
import com.opera.ad.util.UserAgentCache;
import com.opera.ad.util.UserAgents;
import com.opera.ad.view.AdLayout;
import com.opera.ad.view.MediaAdView;
import com.opera.ad.webview.AdContentHolder;
import com.opera.ad.webview.AdPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A native ad, loaded through {@link #loadAd()} and rendered into a {@link MediaView}.
 */
public final class NativeAd extends BaseAd implements AdTrackerListener {

  public MediaView mediaView;
  /**
   * Built by accepts for the four HTML display and interstitial types; MediaView's MRAID renderer
   * reads it.
   */
  public AdPresenter htmlCreative;
  /**
   * Taken from VastAdCache by accepts for VAST creatives; MediaView draws nothing for a VAST type
   * while it is null.
   */
  public VastAdView vastController;
  public View adContainer;
  public View ctaButton;
  public AdClickDelegate clickDelegate;
  public OmidParams omIdParams;
  public List trackers;
  public Map extras;
  public String placementId;
  public ClickTarget ctaType;
  public String imageUrl;
  public String clickUrl;
  public String assetUrl;
  public String advertiser;
  public boolean autoplay;
  public String layoutHint;
  public final float aspectRatio = -1;
  public final int defaultWidth = -1;
  public String sponsor;
  public String vastUrl;
  public String vastMode;
  public boolean showLogo;
  // The creative's call-to-action text; the feed cards show it when showCallToAction is set.
  public String callToAction;
  public boolean showCallToAction;
  public boolean vastLoaded;
  public String adMarkup;
  public AdResponse.Creative adEntity;
  public ArrayList clickableViews;
  /**
   * Set by release; destroy checks it, so a destroy that follows a release does not release the
   * view again.
   */
  public boolean destroyed;
  // The caller's listener, kept while the no-op listener stands in for it.
  private AdListener callerListener;

  /**
   * Stays AUTO_PLAY_WIFI unless accepts sees a video campaign and replaces it with that campaign's
   * mode; the video renderer copies it to its view.
   */
  public AdResponse.AutoPlayMode autoPlayPolicy = AdResponse.AutoPlayMode.AUTO_PLAY_WIFI;

  public NativeAd(Context context, String placementId) {
    super(context, placementId, AdFormat.NATIVE);
  }

  public final AdFetcher.FetchListener createListener(AdInfo request) {
    return new ListLoadCallback(this, request);
  }

  /**
   * TextUtils.isEmpty(null) returns true, so this returns a Loader whose next handler is an
   * AdFetcher reporting to a ListLoadCallback for the request.
   */
  public final AdRequestHandler createLoader(AdInfo request) {
    AdRequestHandler loader;
    if (TextUtils.isEmpty(null)) {
      loader = new Loader();
      loader.next = new AdFetcher(context, createListener(request));
    } else {
      loader = new AdFetcher(context, null);
    }
    return loader;
  }

  /**
   * Returns false for an empty campaign and for a type that reaches default; the default case
   * still leaves creativeType, placementId and advertiser overwritten. Otherwise the type picks
   * which creative fields fill this ad, and the shared tail sets trackers, markup, CTA text, click
   * target, OM parameters and the creative. For example, a BIG_CARD sets imageUrl and then falls
   * through to the clickUrl assignment that AD_UNIT and GAM use alone.
   */
  @Override
  public final boolean accepts(AdResponse.Campaign campaign) {
    if (!campaign.isEmpty()) {
      CreativeType type = campaign.type;
      this.creativeType = type;
      AdResponse.Bid bid = campaign.getFirstBid();
      AdResponse.Creative creative = bid.creative;
      this.placementId = creative.imageUrl;
      this.advertiser = creative.iconUrl;
      String str = creative.leadCompany;
      String videoUrl = creative.videoUrl;
      String str2 = creative.trackingId;
      boolean skipable = creative.skippable;
      String title = creative.title;
      switch (type) {
        case NATIVE_INTERSTITIAL:
        case FB_APP_INSTALLS:
        case HG_APP_INSTALLS:
        case VIDEO_16x9:
          this.imageUrl = title;
          this.clickUrl = videoUrl;
          this.autoplay = skipable;
          this.layoutHint = str2;
          break;
        case DISPLAY_HTML_300x250:
        case DISPLAY_HTML_320x480:
        case HG_HTML_INTERSTITIAL:
        case HG_HTML_VIDEO_INTERSTITIAL: {
          // The caller's listener goes to the load and interaction forwarders. The ad's own field
          // becomes the no-op listener, so show and dismiss events, which AdEventForwarder reads
          // from that field, reach the no-op listener instead.
          AdListener previousListener = takeCallerListener();
          this.listener = NoOpAdListener.instance;
          String html = bid.creative.htmlContent;
          UserAgentDelegate userAgentDelegate = this.userAgent;
          List bidTrackers = bid.trackers;
          OmidParams bidOmidParams = bid.rules;
          AdContentHolder htmlContent = new AdContentHolder(html, type, userAgentDelegate,
              bidTrackers, bidOmidParams);
          AdLoadForwarder loadForwarder = new AdLoadForwarder(this, previousListener);
          Context context = this.context;
          (this.htmlCreative = new AdPresenter(context, this, htmlContent, loadForwarder))
              .interactionListener = new AdInteractionForwarder(this, previousListener);
          break;
        }
        case NATIVE_NEWSFLOW_1_IMAGE:
          this.imageUrl = title;
          this.clickUrl = videoUrl;
          this.assetUrl = str;
          this.autoplay = skipable;
          this.layoutHint = str2;
          break;
        case NATIVE_NEWSFLOW_3_IMAGES:
          this.imageUrl = title;
          // The parser keeps imageUrl1..3 in leadName, leadPhone and leadEmail; the cards show
          // vastUrl, vastMode and sponsor as their first, second and third image.
          this.vastUrl = creative.leadName;
          this.vastMode = creative.leadPhone;
          this.sponsor = creative.leadEmail;
          this.assetUrl = str;
          this.autoplay = skipable;
          this.layoutHint = str2;
          break;
        case POLL:
          this.imageUrl = title;
          this.autoplay = skipable;
          this.layoutHint = str2;
          this.extras = creative.extras;
          break;
        case BIG_CARD:
        case BIG_CARD_800x700:
        case PREBID_NATIVE:
          this.imageUrl = title;
          // falls through
        case AD_UNIT:
        case GAM:
          this.clickUrl = videoUrl;
          break;
        case LEADS:
        case SURVEY_FEW_QUESTIONS:
        case SURVEY_SINGLE_CHOICE:
        case SURVEY_MULTIPLE_CHOICE:
        case CHOICE_SURVEY_JAVASCRIPT:
        case CHOICE_SURVEY_IMAGE_PIXEL:
          this.imageUrl = title;
          this.autoplay = skipable;
          this.layoutHint = str2;
          break;
        case ILLEGAL:
          break;
        case VAST_3_URL:
        case VAST_3_XML: {
          VastAd vastAd = creative.vastAd;
          // A creative is taken from the cache only when it has a VastAd and vastLoaded is false;
          // otherwise this case sets nothing and the listener stays as it was.
          if (vastAd != null && !vastLoaded) {
            AdListener previousListener = takeCallerListener();
            this.listener = NoOpAdListener.instance;
            AdLoadForwarder loadForwarder = new AdLoadForwarder(this, previousListener);
            AdListeners listeners = new AdListeners(loadForwarder);
            listeners.interactionListener = new AdInteractionForwarder(this, previousListener);
            vastController = VastAdCache.INSTANCE.take(vastAd, listeners);
          }
          break;
        }
        default:
          return false;
      }
      this.trackers = bid.trackers;
      String cacheKey = bid.cacheKey;
      // If processing the cacheKey throws, the raw cacheKey becomes adMarkup, so the field is set
      // either way.
      try {
        this.adMarkup = ((AdTextProcessor) AdTextProcessor.getInstance())
            .process(cacheKey);
      } catch (Exception e) {
        e.printStackTrace();
        this.adMarkup = cacheKey;
      }
      // The native parsers keep the CTA button's text in trackingId and its ctaButtonVisible flag
      // in skippable; only the ad unit creative has a ctaText.
      this.callToAction = TextUtils.isEmpty(creative.ctaText) ? str2 : creative.ctaText;
      // For example, an empty ctaText with trackingId "Install" gives callToAction "Install",
      // shown only when skippable is true; a ctaText of "Buy" is used and shown whatever skippable
      // holds.
      this.showCallToAction = !TextUtils.isEmpty(creative.ctaText)
          || skipable && !TextUtils.isEmpty(str2);
      this.ctaType = bid.callback;
      this.omIdParams = bid.rules;
      this.adEntity = creative;
      if (campaign.isVideo()) {
        this.autoPlayPolicy = campaign.autoPlayMode;
      }
      return true;
    }
    return false;
  }

  public final CreativeType getCreativeType() {
    return creativeType;
  }

  private AdListener takeCallerListener() {
    if (listener != NoOpAdListener.instance) {
      callerListener = listener;
    }
    return callerListener != null ? callerListener : listener;
  }

  /**
   * Releases only if release has not run yet, then destroys the rendered view and drops the
   * MediaView. Because callerListener is also cleared, a later loadAd has no caller listener to
   * restore.
   */
  @Override
  public final void destroy() {
    if (!destroyed) {
      release();
    }
    MediaView mediaView = this.mediaView;
    if (mediaView != null) {
      AdLifecycle view = (AdLayout) mediaView.adViews.get(this);
      if (view != null) {
        view.destroy();
      }
      this.mediaView = null;
    }
    listener = NoOpAdListener.instance;
    callerListener = null;
  }

  /**
   * Loads new ad content.
   */
  public final void loadAd() {
    AdInfo.Builder builderAdInfo = this.params;
    AdInfo request = new AdInfo(builderAdInfo);
    // A listener swapped out for an earlier web or VAST creative hears this load again.
    if (listener == NoOpAdListener.instance && callerListener != null) {
      listener = callerListener;
    }
    TextUtils.isEmpty(null);
    createLoader(request).load(request, new TaskConsumer(3, this));
  }

  /**
   * @param listener Implemented listener that receives ad-events
   */
  public final void setListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Passes location coordinates to the ad request parameters.
   *
   * @param latitude  Geographical latitude
   * @param longitude Geographical longitude
   */
  public final void setLocation(double latitude, double longitude) {
    // Latitude is stored in the builder's cpm field and longitude in bidPrice; the country is
    // requested from these coordinates only while SdkConfig.countryCode is empty.
    AdInfo.Builder builderAdInfo = this.params;
    builderAdInfo.cpm = latitude;
    builderAdInfo.bidPrice = longitude;
    if (TextUtils.isEmpty(SdkConfig.countryCode)) {
      OperaAdSdk.InstanceHolder.INSTANCE.deviceInfo.requestCountry(latitude, longitude);
    }
  }

  /**
   * Attach an Ad-view to be used to render this individual Ad.
   * When no view is given, one is created from the ad container or the context.
   *
   * @param view The view to render this Ad on
   */
  public final void attachView(MediaView view) {
    if (view == null) {
      if (adContainer != null) {
        view = new MediaAdView(adContainer);
      } else {
        view = new MediaAdView(context);
      }
    }
    mediaView = view;
    // creativeType must already be set by accepts: a switch on a null enum throws
    // NullPointerException inside renderAd.
    view.renderAd(this, creativeType);
  }

  /**
   * Set a custom User-Agent to be used when loading web views.
   *
   * @param delegate A class that given the defaulted user agent,
   *                 may return a custom one to be used instead.
   */
  public final void setUserAgentDelegate(UserAgentDelegate delegate) {
    String defaultUserAgent = "";
    Context context = this.context;
    this.userAgent = delegate;
    // A null delegate is stored and nothing else happens. Otherwise the default agent comes from
    // WebSettings, or, when that throws or returns empty, from the template "(Linux; Android
    // <release>; <model> Build/<id>) OPR/<versionName>".
    if (delegate != null) {
      AppExecutors executors = AppExecutors.INSTANCE;
      String webViewUserAgent = null;
      try {
        webViewUserAgent = WebSettings.getDefaultUserAgent(context);
      } catch (RuntimeException e) {
      }
      if (TextUtils.isEmpty(webViewUserAgent)) {
        UserAgentCache cache = UserAgents.cache;
        // Build a fallback user agent from the device and app version
        try {
          Locale locale = Locale.US;
          Object[] args = new Object[4];
          args[0] = Build.VERSION.RELEASE;
          args[1] = Build.MODEL;
          args[2] = Build.ID;
          StringBuilder builder = new StringBuilder(" OPR/");
          String versionName = "";
          // If package info cannot be read, versionName stays empty and the agent ends in " OPR/".
          try {
            versionName = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
          } catch (Exception e) {
          }
          args[3] = builder.append(versionName).toString();
          defaultUserAgent = String.format(locale, "(Linux; Android %s; %s Build/%s)%s", args);
        } catch (RuntimeException e) {
        }
      } else {
        defaultUserAgent = webViewUserAgent;
      }
      String customUserAgent = this.userAgent.getUserAgent(defaultUserAgent);
      // The delegate's answer replaces the shared static SdkConfig.userAgent, not a per-ad value,
      // and only when it is non-empty and different.
      if (!TextUtils.isEmpty(customUserAgent) && !customUserAgent.equals(SdkConfig.userAgent)) {
        SdkConfig.userAgent = customUserAgent;
      }
    }
  }

  /**
   * Releases the rendered view through the MediaView when one is attached, and marks the ad
   * destroyed even when none is.
   */
  @Override
  public final void release() {
    MediaView mediaView = this.mediaView;
    if (mediaView != null) {
      mediaView.releaseAd(this);
    }
    destroyed = true;
  }
}
