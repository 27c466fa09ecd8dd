package unnamed;

import android.webkit.WebView;

import com.opera.ad.TrackingEvent;
import com.opera.ad.view.AdContainerView;
import com.opera.ad.view.ContainerAdView;
import com.opera.ad.view.VolumeMutableButton;
import com.opera.ad.webview.WebViewController;

/**
 * Relays view events to their owner: 0 page finished (ContainerAdView), 1 web view attached
 * (ContainerAdView: the ad is shown, a pending impression fires), 2 mute button (AdContainerView:
 * the VAST player's volume).
 */
public final class ButtonActionListener implements WebViewController.AttachListener,
        WebViewController.PageFinishedListener, VolumeMutableButton.OnMuteListener {
    public final Object owner;
    public final int kind;

    public ButtonActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAttached(WebView webView) {
        ContainerAdView view = (ContainerAdView) owner;
        view.impressionShown = true;
        if (view.pendingImpression) {
            view.pendingImpression = false;
            view.fireTrackers(TrackingEvent.IMPRESSION);
        }
    }

    @Override
    public void onPageFinished2(WebView webView) {
        // The controller has marked the page loaded; an attached view reports a pending impression.
        ContainerAdView view = (ContainerAdView) owner;
        if (view.impressionShown && view.pendingImpression) {
            view.pendingImpression = false;
            view.fireTrackers(TrackingEvent.IMPRESSION);
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        AdContainerView view = (AdContainerView) owner;
        if (view.adController == null) {
            return;
        }
        // VastAdView.resume() mutes the player and start() restores the volume.
        if (muted) {
            view.adController.resume();
        } else {
            view.adController.start();
        }
    }
}
