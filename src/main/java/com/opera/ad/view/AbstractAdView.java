/*
 * Base class for ad views that connects clicks, touches and impression tracking to an ad's
 * tracking URLs. A subclass supplies the content view, which the constructor requests when no
 * container is passed. Setters then inject the ad, listeners, tracker slots and CTA target, and
 * bindCreative starts viewability tracking and binds click listeners. Touch-up coordinates are
 * stored and later expanded into click-tracker URLs, and each click fires the click trackers
 * before it opens the CTA target. An optional first-event tracker can veto impression and click
 * reports.
 */
package com.opera.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.opera.ad.AdClickHandler;
import com.opera.ad.ClickTarget;
import com.opera.ad.CreativeType;
import com.opera.ad.DownloadCompleteReceiver;
import com.opera.ad.EventReporter;
import com.opera.ad.OperaAdSdk;
import com.opera.ad.TrackingEvent;
import com.opera.ad.entity.AdResponse.AdSlot;
import com.opera.ad.entity.Macros;
import com.opera.ad.listener.Ad;
import com.opera.ad.listener.AdClickDelegate;
import com.opera.ad.listener.AdLifecycleListener;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.omid.AdTracker;
import com.opera.ad.omid.AdTrackerListener;
import com.opera.ad.omid.HtmlDisplayTracker;
import com.opera.ad.omid.NativeDisplayTracker;
import com.opera.ad.omid.OmidHelper;
import com.opera.ad.omid.OmidParams;
import com.opera.ad.omid.VideoTracker;
import com.opera.ad.tracking.FirstEventTracker;
import com.opera.ad.tracking.ImpressionListener;
import com.opera.ad.tracking.ViewabilityTracker;
import com.opera.ad.trie.AdTextProcessor;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.MacroExpander;
import com.opera.ad.util.SdkConfig;
import com.opera.ad.video.VideoView;

import java.util.List;

abstract public class AbstractAdView extends AdLayout implements View.OnClickListener, View.OnTouchListener, ImpressionListener {
    public final ViewabilityTracker viewabilityTracker;
    public final Context context;
    public Ad ad;
    public final View rootView;
    public View adContainer;
    public List<AdSlot> adTrackers;
    public AdLifecycleListener adEventListener;
    public FirstEventTracker firstEventTracker;
    public AdClickDelegate clickDelegate;
    public final AdClickHandler clickHandler;
    public UserAgentDelegate userAgentDelegate;
    public CtaContext ctaContext;
    /**
     * First-stage impression flag, set only through markImpressed; once it is true, onImpression
     * returns at once.
     */
    public boolean impressed;
    public List<View> clickableViews;
    public View ctaButton;
    /**
     * Coordinates of the last ACTION_UP on a view this class listens to, in that view's own
     * pixels; they feed the click URL macros.
     */
    public double touchX;
    public double touchY;
    public TouchUpListener touchUpListener;
    public OmidParams omIdParams;
    public AdTracker viewTracker;

    public abstract void onDestroyView();

    /**
     * Called from the base constructor when no container is given, which is before the subclass's
     * own field initializers run.
     */
    public abstract View getContentView();

    /**
     * When this returns false, an impression on the ad container fires the IMPRESSION trackers.
     */
    public abstract boolean isViewable();

    public abstract void releaseContent();

    /**
     * Chooses between one listener on the whole container and listeners on each clickable view.
     * For example, with clickOnEntireAd on, a non-plain root and a BIG_CARD creative, only
     * adContainer is bound and clickableViews is ignored. A null container falls back to the
     * individual views.
     */
    private void setClickListenerForClickableViews(final CreativeType type) {
        boolean bindEntireView = SdkConfig.clickOnEntireAd
                && !(rootView instanceof PlainAdView)
                && type != CreativeType.VIDEO_16x9;

        if (bindEntireView && null != adContainer) {
            setViewListener(adContainer);
        } else {
            if (null != clickableViews && !clickableViews.isEmpty()) {
                for (View view : clickableViews) {
                    if (null != view) {
                        setViewListener(view);
                    }
                }
            }
        }

        // The CTA button is bound in both branches, so it stays clickable even when the whole
        // container is bound.
        if (null != ctaButton) {
            setViewListener(ctaButton);
        }
    }

    /**
     * Both listeners are set so a touch records its coordinates before the following click opens
     * the CTA.
     */
    private void setViewListener(View view) {
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
    }

    public void onAttached() {
    }

    public AbstractAdView(Context context, View containerView) {
        super(context, 0);
        // Assigned before getContentView runs, because the subclass implementations build their
        // views with this field.
        this.context = context;
        if (containerView == null) {
            containerView = getContentView();
        }
        this.rootView = containerView;
        this.viewabilityTracker = new ViewabilityTracker(context);
        // The root records touch coordinates even when it gets no click listener.
        this.rootView.setOnTouchListener(this);
        this.clickHandler = new AdClickHandler(context, this);
    }

    @Override
    public void onImpression(View view) {
        if (impressed) {
            return;
        }

        // Only an impression on the ad container fires IMPRESSION, and only for views that report
        // themselves as not viewable.
        if (view == adContainer && !isViewable()) {
            fireTrackers(TrackingEvent.IMPRESSION);
        }

        // Tracking of the reported view stops after its first impression, whichever view it was.
        viewabilityTracker.stopTracking(view);
    }

    @Override
    public final void markImpressed() {
        impressed = true;
    }

    @Override
    public final boolean isImpressed() {
        return impressed;
    }

    /**
     * First-stage impression thresholds are at least 1 visible pixel for 1000 ms, with no
     * percentage requirement.
     */
    @Override
    public int getImpressionMaxPercentageInvisible() {
        return 0;
    }

    @Override
    public int getImpressionMinPercentageViewed() {
        return 0;
    }

    @Override
    public int getImpressionMinTimeViewed() {
        return 1000;
    }

    @Override
    public Integer getImpressionMinVisiblePx() {
        return 1;
    }

    @Override
    public final void onTrackingPaused() {

    }

    @Override
    public final void onTrackingStopped() {
    }


    /**
     * Reads adContainer, clickableViews and ctaButton, so those setters must run first. With no
     * container, no viewability tracking starts.
     */
    public void bindCreative(CreativeType creativeType) {
        if (adContainer != null) {
            viewabilityTracker.startTracking(adContainer, this);
        }

        // Plain views and 16:9 video get no click listener on the root.
        final boolean isAnyAdViewClickable = !(rootView instanceof PlainAdView)
                && creativeType != CreativeType.VIDEO_16x9;

        if (isAnyAdViewClickable) {
            rootView.setOnClickListener(this);
        }

        // Only these six creative types bind individual views or the whole container. Other types
        // rely on the root listener alone, if they get one.
        if (CreativeType.BIG_CARD == creativeType
                || CreativeType.BIG_CARD_800x700 == creativeType
                || CreativeType.VIDEO_16x9 == creativeType
                || CreativeType.NATIVE_NEWSFLOW_1_IMAGE == creativeType
                || CreativeType.NATIVE_NEWSFLOW_3_IMAGES == creativeType
                || CreativeType.NATIVE_INTERSTITIAL == creativeType) {
            setClickListenerForClickableViews(creativeType);
        }
    }

    /**
     * Lets the subclass free its content, then clears the click and touch listeners on this layout
     * and drops all viewability tracking.
     */
    @Override
    public final void release() {
        releaseContent();
        setOnClickListener(null);
        setOnTouchListener(null);
        viewabilityTracker.clear();
    }

    @Override
    public final void destroy() {
        onDestroyView();
    }

    /**
     * Also pushed into the click handler, so both use the same delegate.
     */
    public void setUserAgentDelegate(UserAgentDelegate userAgentDelegate) {
        this.userAgentDelegate = userAgentDelegate;
        clickHandler.userAgentDelegate = userAgentDelegate;
    }

    /**
     * Does nothing unless OMID is available, the ad implements AdTrackerListener and OMID params
     * are set. The tracker type follows the target view's class, and the CTA URL, if any, is
     * passed as custom reference data.
     */
    public void setUpOmIdHelper(final View targetView) {
        if (AdUtils.isOmidAvailable() && ad instanceof AdTrackerListener && omIdParams != null) {
            OmidHelper.activateOmid(targetView.getContext());
            final String customReferenceData = (ctaContext != null) ? ctaContext.url : null;
            if (targetView instanceof VideoView) {
                VideoView videoView = (VideoView) targetView;
                viewTracker = new VideoTracker(videoView, customReferenceData, omIdParams);
            } else if (targetView instanceof WebView) {
                WebView webView = (WebView) targetView;
                viewTracker = new HtmlDisplayTracker(webView, customReferenceData, omIdParams);
            } else {
                viewTracker = new NativeDisplayTracker(targetView, customReferenceData, omIdParams);
            }
        }
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public void setAdClickDelegate(AdClickDelegate adClickDelegate) {
        clickDelegate = adClickDelegate;
    }

    public void setAdContainer(View adContainer) {
        this.adContainer = adContainer;
    }

    public void setAdTrackersList(List<AdSlot> tList) {
        adTrackers = tList;
    }

    @Override
    public void setAdEventListener(AdLifecycleListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void setTouchUpListener(TouchUpListener touchListener) {
        touchUpListener = touchListener;
    }

    public void setAdFirstEventTracker(FirstEventTracker firstEventTracker) {
        this.firstEventTracker = firstEventTracker;
    }

    public void setAdCTAContext(CtaContext context) {
        ctaContext = context;

    }

    public void setClickableViews(List<View> views) {
        clickableViews = views;
    }

    public void setCtaButton(View button) {
        ctaButton = button;
    }

    public void setOmIdParams(OmidParams params) {
        omIdParams = params;
    }

    /**
     * A vetoed impression still calls onShow, but other vetoed events are dropped. Without a
     * first-event tracker, every event goes straight to the slots.
     */
    public final void fireTrackers(TrackingEvent trackingEvent) {
        if (firstEventTracker != null) {
            // Event type 1 is the impression, 4 any other event.
            int getEventType;
            if (trackingEvent == TrackingEvent.IMPRESSION) {
                getEventType = 1;
            } else {
                getEventType = 4;
            }

            boolean deliverSuccess = firstEventTracker.shouldReport(ad, getEventType);
            if (!deliverSuccess) {
                if (TrackingEvent.IMPRESSION == trackingEvent && adEventListener != null) {
                    adEventListener.onShow();
                }
                return;
            }
        }

        if (adTrackers == null) {
            return;
        }
        // Only the first slot whose event matches and whose URL list is non-null is reported. For
        // example, slots [CLICK, IMPRESSION with null URLs, IMPRESSION with two URLs] send two
        // pings from the third slot.
        for (AdSlot adSlot : adTrackers) {
            if (adSlot.settings != trackingEvent) {
                continue;
            }
            if (adSlot.ads == null) {
                continue;
            }

            EventReporter eventReporter = new EventReporter();
            // Each URL gets an impressionts timestamp parameter before it is sent.
            for (String url : AdUtils.appendTimestampParams("impressionts", adSlot.ads)) {
                eventReporter.report(url, trackingEvent);
            }
            // onShow fires once, after all URLs of the slot have been handed to the reporter, and
            // only for IMPRESSION.
            if (adEventListener != null && TrackingEvent.IMPRESSION == trackingEvent) {
                adEventListener.onShow();
            }
            break;
        }
    }

    @Override
    public final void onTrackingStarted() {

    }

    @Override
    public final void onClick(View view) {
        // Click trackers fire before the CTA target is opened, so they are sent even when a
        // delegate takes the click.
        fireClickTrackers();

        // The CTA URL goes through AdTextProcessor before use; ctaContext must be set before any
        // click.
        String openUrl = ((AdTextProcessor) AdTextProcessor.getInstance()).process(ctaContext.url);
        if (ctaContext.type == ClickTarget.WEBPAGE) {
            if (clickDelegate != null) {
                clickDelegate.openUrl(openUrl);
            } else {
                clickHandler.openUrl(openUrl);
            }
        } else if (ctaContext.type == ClickTarget.MARKET) {
            if (clickDelegate != null) {
                if (clickDelegate.canHandleUrl(openUrl)) {
                    return;
                }
            }

            clickHandler.canHandleUrl(openUrl);
        } else if (ctaContext.type == ClickTarget.DOWNLOAD) {
            // When the delegate takes a download, the SDK's download receiver, if any, is
            // unregistered and cleared before onRelease. Otherwise the handler receives the URL
            // together with the click URL.
            if (clickDelegate != null && clickDelegate.handleUrl(openUrl, ctaContext.clickUrl)) {
                OperaAdSdk mgn = OperaAdSdk.getInstance();
                DownloadCompleteReceiver receiver = mgn.config;
                if (receiver != null) {
                    mgn.context.unregisterReceiver(receiver);
                    mgn.config = null;
                }
                onRelease();
                return;
            }

            clickHandler.handleUrl(openUrl, ctaContext.clickUrl);
        }
    }

    /**
     * Hook called after a delegate takes a download click; empty by default.
     */
    public void onRelease() {
    }

    /**
     * Fires the click trackers without opening the CTA target.
     */
    public void onTouchUp() {
        fireClickTrackers();
    }

    /**
     * A first-event veto calls onDismiss and stops. Otherwise OMID gets the click before the URLs
     * of the first matching CLICK slot are sent, and onDismiss follows them.
     */
    public final void fireClickTrackers() {
        boolean bDeliverSuccess;
        if (firstEventTracker != null) {
            // Event type 2 is the click.
            int getEventType = 2;
            bDeliverSuccess = firstEventTracker.shouldReport(ad, getEventType);
            if (!bDeliverSuccess) {
                if (adEventListener != null) {
                    adEventListener.onDismiss();
                }
                return;
            }
        }
        if (viewTracker != null) {
            viewTracker.reportClick();
        }

        if (adTrackers == null) {
            return;
        }

        for (AdSlot adSlot : adTrackers) {
            boolean result = adSlot.settings == TrackingEvent.CLICK;
            if (!result) {
                continue;
            }

            if (adSlot.ads == null) {
                continue;
            }

            EventReporter eventReporter = new EventReporter();
            // Size and touch point are read once per slot and shared by all its URLs.
            int viewHeight = getHeight();
            int viewWidth = getWidth();
            for (String url : AdUtils.appendTimestampParams("clickts", adSlot.ads)) {
                // Each URL gets a clickts timestamp, then its macros are filled with view height,
                // width and touch coordinates, then it passes through AdTextProcessor. URLs that
                // come out empty are skipped.
                String expandedUrl = MacroExpander.expand(url, new Macros(viewHeight, viewWidth, touchX, touchY));
                expandedUrl = ((AdTextProcessor) AdTextProcessor.getInstance()).process(expandedUrl);
                if (TextUtils.isEmpty(expandedUrl)) {
                    continue;
                }
                eventReporter.report(expandedUrl, TrackingEvent.CLICK);

            }
            if (adEventListener != null) {
                adEventListener.onDismiss();
            }
            break;
        }
    }

    /**
     * Only ACTION_UP is recorded. Returning false leaves the event unconsumed, so the view's click
     * handling still runs.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchX = motionEvent.getX();
            touchY = motionEvent.getY();
            if (touchUpListener != null) {
                touchUpListener.onTouchUp();
            }
        }
        return false;
    }

    public interface TouchUpListener {
        void onTouchUp();
    }

}
